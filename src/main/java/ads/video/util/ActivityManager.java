/*
 * Keeps a static stack of activities and returns the most recently pushed one, or null when the
 * stack is empty.
 */
package ads.video.util;

import android.app.Activity;

public class ActivityManager {
    public static final ActivityStack stack = new ActivityStack();

    public static void push(Activity activity) {
        // Destroyed or finishing activities are never recorded.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        ActivityStack.activities.add(activity);
    }

    public static Activity current() {
        return stack.isEmpty() ? null : ActivityStack.activities.lastElement();
    }
}
