/*
 * Static fields only, with no logic. LifecycleCallbacks reads listener on each event, so events
 * reach no one while it is null.
 */
package app.sdk.core.core.lifecycle;

import android.app.Application;

import app.sdk.core.core.lifecycle.listener.LifecycleListener;

/**
 * What StarApp sets up for the activity lifecycle: the application, its tracker and the listener
 * that LifecycleCallbacks hands each event to.
 */
public class LifecycleManager {
    public static Application application;
    public static ActivityTracker tracker;
    public static LifecycleListener listener;
}
