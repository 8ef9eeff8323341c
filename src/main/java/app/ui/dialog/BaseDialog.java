/*
 * A DialogFragment base whose look comes from public fields rather than arguments. onCreate
 * restores the fields from the saved state and applies the theme and the cancelable flag.
 * onCreateView inflates layoutId and hands it to the subclass's onClick, and onStart sizes and
 * dims the window. setStyle and setCancelable read the fields only in onCreate, so the fields must
 * be set before the fragment is created. The window size comes from getWidth and getHeight, not
 * from the width and height fields, which are only saved and restored.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog made from a layout. The caller sets the fields before showing it; width and height are
 * in dp, 0 wraps the content. They are kept in the saved state, so a restored dialog looks the same.
 */
public abstract class BaseDialog extends DialogFragment {
    public int layoutId;
    public int themeId;
    public int width;
    public int height;
    /**
     * Fraction from 0 to 1 of how dark the screen behind the dialog turns.
     */
    public float dimAmount = 0.5f;
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state, so a new dialog keeps the values the caller
        // set.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layoutId");
            themeId = savedInstanceState.getInt("themeId");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dimAmount");
            cancelable = savedInstanceState.getBoolean("cancelable");
            cancelOnTouchOutside = savedInstanceState.getBoolean("cancelOnTouchOutside");
        }
        // Must run before the Dialog is built. With themeId 0, DialogFragment picks its own theme
        // for the style.
        setStyle(DialogFragment.STYLE_NO_TITLE, themeId);
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // The subclass binds its views before the view is returned, so listeners are in place by
        // the first frame.
        onClick(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Set again on every start; the new listener replaces the one from the previous start.
        dialog.setOnKeyListener(new BackKeyListener(this));
        Window window = dialog.getWindow();
        float density = getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = window.getAttributes();
        // dp to pixels: getWidth() 300 at density 2.75 gives 825 px. 0 or less wraps the content.
        params.width = getWidth() > 0 ? (int) (getWidth() * density) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = getHeight() > 0 ? (int) (getHeight() * density) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = dimAmount;
        // The changed params take effect only when they are set back on the window.
        window.setAttributes(params);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads, or a restored dialog falls back to 0 and
        // false.
        outState.putInt("layoutId", layoutId);
        outState.putInt("themeId", themeId);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dimAmount", dimAmount);
        outState.putBoolean("cancelable", cancelable);
        outState.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
    }

    /**
     * Binds the inflated view, e.g. its buttons' listeners.
     */
    public abstract void onClick(ViewHolder holder, BaseDialog dialog);

    public abstract int getWidth();

    public abstract int getHeight();
}
