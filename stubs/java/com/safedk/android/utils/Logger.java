// Stand-in for SafeDK's Logger: d(String) logs with android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String message) {
        Log.d("SafeDK", String.valueOf(message));
    }
}
