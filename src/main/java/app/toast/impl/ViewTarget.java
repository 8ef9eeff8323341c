/*
 * ViewCallback for plain View, with no state or behaviour.
 */
package app.toast.impl;

import android.view.View;

import app.toast.api.ViewCallback;

public class ViewTarget implements ViewCallback<View> {
    public ViewTarget() {

    }
}
