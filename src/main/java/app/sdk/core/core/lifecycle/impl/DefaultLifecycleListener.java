/*
 * Each event becomes one log line of the activity's simple class name and the event name, such as
 * "MainActivity resumed".
 */
package app.sdk.core.core.lifecycle.impl;

import android.app.Activity;

import ads.video.util.GameLog;
import app.sdk.core.core.lifecycle.listener.LifecycleListener;

/**
 * Used when no other listener was set: it logs each event.
 */
public class DefaultLifecycleListener implements LifecycleListener {
    @Override
    public void onEvent(Activity activity, String event) {
        GameLog.print(activity.getClass().getSimpleName() + " " + event);
    }
}
