package ads.max.topon;

import android.view.View;

import com.wellevan.pop.star.SplashActivity;

import app.ads.max.topon.ui.dialog.AppDialogFragment;

public final class DialogDismissListener implements View.OnClickListener {

    public final DialogViewHandler activity;
    public final AppDialogFragment fragment;

    public DialogDismissListener(DialogViewHandler activity, AppDialogFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // State-loss dismissal lets the tap close the dialog even after the activity has saved its
        // state.
        this.fragment.dismissAllowingStateLoss();
        // The flag is cleared before init runs, so init sees no dialog showing.
        SplashActivity.dialogShowing.set(false);
        this.activity.activity.init();
    }

}
