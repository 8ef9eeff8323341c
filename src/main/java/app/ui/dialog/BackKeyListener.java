/*
 * Finishes the activity hosting a cancelable BaseDialog when Back is pressed, always returning
 * false so the key event is not consumed.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final BaseDialog dialog;

    public BackKeyListener(BaseDialog base) {
        this.dialog = base;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held key acts, and the null check
        // skips dialogs already detached.
        if (this.dialog.cancelable && KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount() && null != this.dialog.getActivity()) {
            this.dialog.getActivity().finish();
        }
        return false;
    }
}
