/*
 * The event names are the fixed strings from LifecycleCallbacks, "created" through "destroyed".
 */
package app.sdk.core.core.lifecycle.listener;

import android.app.Activity;

/**
 * Told of each activity event, such as "created" or "resumed".
 */
public interface LifecycleListener {
    void onEvent(Activity activity, String event);
}
