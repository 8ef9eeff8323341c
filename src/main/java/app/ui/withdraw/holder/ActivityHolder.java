/*
 * Immutable wrapper that keeps a WithDrawActivity reference and tags it with the Marker interface.
 */
package app.ui.withdraw.holder;

import com.wellevan.pop.star.ui.activity.WithDrawActivity;

import app.ui.marker.Marker;

public final class ActivityHolder implements Marker {

    public final WithDrawActivity activity;

    public ActivityHolder(WithDrawActivity target) {
        this.activity = target;
    }
}
