/*
 * Holds a dialog's root view plus a SparseArray cache of child views keyed by int.
 */
package app.ui.dialog;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    public View view;
    public SparseArray<View> views;

    public ViewHolder(View view) {
        this.view = view;
        this.views = new SparseArray<>();
    }

}
