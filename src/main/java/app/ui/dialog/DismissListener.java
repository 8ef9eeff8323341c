/*
 * Click callback that dismisses the dialog allowing state loss; DialogListener.CREATOR restores
 * saved listeners as this type.
 */
package app.ui.dialog;

import android.os.Parcel;

public class DismissListener extends DialogListener {

    public DismissListener(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void onClick(ViewHolder holder, BaseDialog dialog) {
        dialog.dismissAllowingStateLoss();
    }
}
