// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: loads and shows instantly, reporting to
// the listener on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    /** Revenue of each loaded ad (eCPM / 1000); tests may change it before loadAd. */
    public static volatile double revenue = 0.005;

    private final String adUnitId;
    private volatile MaxAdListener listener;
    private volatile MaxAd ad;
    private volatile boolean ready;

    /** The activity is not used. */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Posts a load: the ad becomes ready and the current listener gets onAdLoaded. */
    public void loadAd() {
        // Loads never fail and send no request here, while a MAX SDK load can end in
        // onAdLoadFailed.
        final MaxAd loaded = new MaxAd(adUnitId, revenue);
        post(new Runnable() {
            @Override
            public void run() {
                ad = loaded;
                ready = true;
                MaxAdListener l = listener;
                if (l != null) {
                    l.onAdLoaded(loaded);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * When ready: no longer ready, then posts onAdDisplayed and onAdHidden. Otherwise posts
     * onAdDisplayFailed with MaxError(-23, "not ready").
     */
    public void showAd() {
        final MaxAd shown = ad != null ? ad : new MaxAd(adUnitId, revenue);
        if (ready) {
            ready = false;
            post(new Runnable() {
                @Override
                public void run() {
                    MaxAdListener l = listener;
                    if (l != null) {
                        l.onAdDisplayed(shown);
                        // Hidden follows displayed at once, while in the MAX SDK onAdHidden comes
                        // only when the ad is closed.
                        l.onAdHidden(shown);
                    }
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    MaxAdListener l = listener;
                    if (l != null) {
                        l.onAdDisplayFailed(shown, new MaxError(-23, "not ready"));
                    }
                }
            });
        }
    }

    /** No longer ready, and no callback reaches the listener any more. */
    public void destroy() {
        ready = false;
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
