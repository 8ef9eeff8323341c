// Stand-in for the AppLovin MAX SDK's MaxRewardedAd: one shared object per ad unit id whose
// loadAd reports a loaded ad on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    /** Revenue of each loaded ad (eCPM / 1000); tests may change it before loadAd. */
    public static volatile double revenue = 0.005;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private volatile MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Returns the shared object for this ad unit id; the activity is not used. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (instances) {
            MaxRewardedAd ad = instances.get(adUnitId);
            if (ad == null) {
                ad = new MaxRewardedAd(adUnitId);
                instances.put(adUnitId, ad);
            }
            return ad;
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Posts onAdLoaded with a new ad to the listener current at delivery time. */
    public void loadAd() {
        // Always succeeds with no request, and no load failure, display or reward callback is ever
        // sent, unlike the MAX SDK.
        final MaxAd loaded = new MaxAd(adUnitId, revenue);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxRewardedAdListener l = listener;
                if (l != null) {
                    l.onAdLoaded(loaded);
                }
            }
        });
    }
}
