// Stand-in for Tencent's MMKV: initialize loads no native library and only returns the root dir.
package com.tencent.mmkv;

import android.content.Context;

public class MMKV {

    /** Returns context.getFilesDir() + "/mmkv" and does nothing else. */
    public static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }
}
