/*
 * Dialog listener tied to a splash activity; when the dialog calls it with its view holder, it
 * wires the reload button to a DialogDismissListener for that dialog.
 */
package ads.max.topon;

import android.view.View;

import com.wellevan.pop.star.R;
import com.wellevan.pop.star.SplashActivity;

import app.ui.dialog.BaseDialog;
import app.ui.dialog.DialogListener;
import app.ui.dialog.ViewHolder;

public class DialogViewHandler extends DialogListener {

    public final SplashActivity activity;

    public DialogViewHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ViewHolder handle, BaseDialog fragment) {
        // Look up the reload button in the holder's cache, finding and caching it on first use
        View view = handle.views.get(R.id.button_reload);
        if (view == null) {
            view = handle.view.findViewById(R.id.button_reload);
            handle.views.put(R.id.button_reload, view);
        }
        // Each call sets a new listener, replacing any earlier one on the button; it keeps this
        // handler so it can reach the activity.
        view.setOnClickListener(new DialogDismissListener(this, fragment));
    }

}
