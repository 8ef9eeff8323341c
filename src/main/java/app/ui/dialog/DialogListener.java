/*
 * Parcelable base for dialog click callbacks, so a listener can be kept in a dialog's saved state.
 * It writes no fields, and its CREATOR always rebuilds a DismissListener whatever subclass was
 * saved.
 */
package app.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class DialogListener implements Parcelable {
    public static final Creator<DialogListener> CREATOR = new Creator<DialogListener>() {
        @Override
        public DialogListener createFromParcel(Parcel source) {
            return new DismissListener(source);
        }

        @Override
        public DialogListener[] newArray(int size) {
            return new DialogListener[size];
        }
    };

    public DialogListener() {

    }

    public DialogListener(Parcel parcel) {
    }

    /**
     * Receives the dialog's view holder and the dialog itself when a click is routed here.
     */
    public abstract void onClick(ViewHolder holder, BaseDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
