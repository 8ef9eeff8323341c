// Stand-in for the AppLovin SDK's AppLovinSdk: one shared object whose initializeSdk reports
// ready on the main looper after its start-up time (START_MILLIS on the looper's clock).
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    /** How long the SDK's own start takes before it reports ready. */
    public static final long START_MILLIS = 2000;

    private static AppLovinSdk instance;

    private AppLovinSdk() {
    }

    /** Returns the one shared object; the context is not used. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** Accepted and ignored; there is only one provider here. */
    public void setMediationProvider(String provider) {
    }

    /** Posts listener.onSdkInitialized(new AppLovinSdkConfiguration()) to the main looper. */
    public void initializeSdk(final SdkInitializationListener listener) {
        // The delay is a fixed START_MILLIS with no configuration fetched, while the real SDK's
        // start time depends on its own network work.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            }
        }, START_MILLIS);
    }
}
