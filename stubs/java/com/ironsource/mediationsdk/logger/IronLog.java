// Stand-in for the IronSource SDK's IronLog: log channels whose verbose(String) logs with
// android.util.Log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    /**
     * Only INTERNAL; IronSource defines more channels.
     */
    INTERNAL;

    public void verbose(String message) {
        Log.v("IronLog." + name(), String.valueOf(message));
    }
}
