// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: there is no GL thread, so tasks run on the
// main looper instead.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    /** Posts the task to the main looper; tests run it by idling the main looper. */
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
