// Stand-in for the IronSource SDK's Logger: i(tag, msg) logs with android.util.Log.
package com.ironsource.sdk.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
