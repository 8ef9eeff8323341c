/*
 * Interface with no methods, parameterised by a View subtype.
 */
package app.toast.api;

import android.view.View;

public interface ViewCallback<V extends View> {

}
