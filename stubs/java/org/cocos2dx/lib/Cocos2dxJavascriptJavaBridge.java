// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge: scripts are logged and kept
// in a list instead of being evaluated.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {

    /** Every script handed to evalString, in call order. */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    /** Logs the script under the tag "Cocos2dxJS", records it in scripts and returns 0. */
    public static int evalString(String script) {
        Log.i("Cocos2dxJS", String.valueOf(script));
        scripts.add(script);
        return 0;
    }
}
