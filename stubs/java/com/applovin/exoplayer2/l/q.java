// Stand-in for a logger in AppLovin's bundled ExoPlayer (obfuscated name q): logs with
// android.util.Log.
package com.applovin.exoplayer2.l;

import android.util.Log;

public class q {

    public static void c(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
