/*
 * BaseDialog that forwards clicks to a DialogListener. The listener is saved under "listener" in
 * the instance state and read back in onCreate, so a recreated dialog still has a callback. It is
 * cleared when the view is destroyed.
 */
package app.ui.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class ListenerDialog extends BaseDialog {

    public DialogListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            listener = savedInstanceState.getParcelable("listener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", listener);
    }

    @Override
    public void onClick(ViewHolder holder, BaseDialog dialog) {
        // Clicks after onDestroyView, or with no listener set, are ignored.
        if (null != listener) {
            listener.onClick(holder, dialog);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
