// Stand-in for the AppLovin SDK's internal logger (obfuscated name y): logs with
// android.util.Log.
package com.applovin.impl.sdk;

import android.util.Log;

public class y {

    public void b(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void c(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
