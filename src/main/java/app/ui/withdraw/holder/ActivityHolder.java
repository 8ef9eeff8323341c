package app.ui.withdraw.holder;

import com.wellevan.pop.star.ui.activity.WithDrawActivity;

import app.ui.binding.Binding;

/**
 * Holds one WithDrawActivity; the reference never changes after construction.
 */
public final class ActivityHolder implements Binding {

    public final WithDrawActivity activity;

    public ActivityHolder(WithDrawActivity target) {
        this.activity = target;
    }
}
