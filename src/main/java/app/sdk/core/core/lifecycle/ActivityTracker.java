/*
 * Plain holder; LifecycleManager.tracker keeps one in static state.
 */
package app.sdk.core.core.lifecycle;

import android.app.Application;

/**
 * The application whose activities are tracked.
 */
public class ActivityTracker {
    public Application application;
}
