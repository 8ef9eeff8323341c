// Stand-in for the Mintegral SDK's logger (obfuscated name x): logs with android.util.Log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class x {

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
