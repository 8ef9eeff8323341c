/*
 * Turns each of the seven activity callbacks into one onEvent call carrying a fixed event name, so
 * a listener implements one method instead of seven. LifecycleManager.listener is read again on
 * every event, so a listener set or swapped later takes effect at the next callback. Events that
 * arrive while it is null are dropped, not queued.
 */
package app.sdk.core.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by StarApp; hands every activity event on to LifecycleManager.listener.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * getInstance always returns this object, so the same reference serves for registering and
     * unregistering.
     */
    public static final LifecycleCallbacks instance = new LifecycleCallbacks();

    public static LifecycleCallbacks getInstance() {
        return instance;
    }

    private void handOn(Activity activity, String event) {
        if (LifecycleManager.listener != null) {
            LifecycleManager.listener.onEvent(activity, event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        handOn(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        handOn(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        handOn(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        handOn(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        handOn(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The Bundle is not passed on, so a listener can't add to the saved state.
        handOn(activity, "saveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        handOn(activity, "destroyed");
    }
}
