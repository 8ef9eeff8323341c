// Stand-in for AppLovin's ByteDance mediation adapter: only log(String) is used; it logs with
// android.util.Log.
package com.applovin.mediation.adapters;

import android.util.Log;

public class ByteDanceMediationAdapter {

    public void log(String message) {
        Log.d("ByteDanceMediationAdapter", String.valueOf(message));
    }
}
