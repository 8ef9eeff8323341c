/*
 * Click handler for the reload button that closes its dialog and then restarts the splash
 * activity's init through the handler's activity.
 */
package ads.max.topon;

import android.view.View;

import com.wellevan.pop.star.SplashActivity;

import app.ui.dialog.BaseDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final DialogViewHandler handler;
    public final BaseDialog fragment;

    public DialogDismissListener(DialogViewHandler handler, BaseDialog fragment) {
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state, instead of throwing.
        this.fragment.dismissAllowingStateLoss();
        // The flag is cleared before init runs, so init runs the start again.
        SplashActivity.initialized.set(false);
        this.handler.activity.init();
    }

}
