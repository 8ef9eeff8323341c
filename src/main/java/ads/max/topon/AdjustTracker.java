/*
 * Starts the Adjust SDK, forwards activity resume and pause to it, and reports attribution changes
 * to the server. init builds the config with this object as the attribution listener, calls
 * Adjust.onCreate, registers for activity lifecycle callbacks, sends a debug report and sets the
 * "activeRule" flag. onAttributionChanged copies the attribution fields into an
 * AttributionRequest, encrypts its JSON and posts it with an AttributionResponseCallback while the
 * "AdjustAttribution" flag is unset.
 */
package ads.max.topon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.wellevan.pop.star.net.request.AttributionRequest;

import java.util.WeakHashMap;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import app.ads.callback.base.HttpClient;

public class AdjustTracker implements Application.ActivityLifecycleCallbacks, OnAttributionChangedListener {

    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * built instance.
     */
    public static volatile AdjustTracker instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdjustTracker getInstance() {
        if (instance == null) {
            synchronized (AdjustTracker.class) {
                if (instance == null) {
                    instance = new AdjustTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Resume and pause reach here for every activity only after init has registered this object
     * with the Application.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        GameLog.print("onAttributionChanged ----> ");
        MaxAdManager manager = MaxAdManager.getInstance();
        // Sent only while the "AdjustAttribution" flag is unset. AttributionResponseCallback sets
        // it once a report succeeds, so every attribution change is reported until then.
        if (attribution != null
                && !LogWriter.getBoolean(
                "AdjustAttribution",
                false)) {
            AttributionRequest request = new AttributionRequest();
            request.setCommonInfo(manager.buildCommonInfo());
            request.setM("J");
            request.setFbInstallReferrer(attribution.fbInstallReferrer);
            request.setAdgroup(attribution.adgroup);
            request.setAdid(attribution.adid);
            request.setCampaign(attribution.campaign);
            request.setClickLabel(attribution.clickLabel);
            // A NaN cost is replaced with 0 so the JSON built from the request never carries a NaN
            // value.
            if(Double.isNaN(attribution.costAmount)){
                request.setCostAmount(0D);
            }else {
                request.setCostAmount(attribution.costAmount);
            }
            request.setCostCurrency(attribution.costCurrency);
            request.setCostType(attribution.costType);
            request.setCreative(attribution.creative);
            // The event is fixed to "app_home", and the deep link and click time are always sent
            // empty.
            request.setEvent("app_home");
            request.setNetwork(attribution.network);
            request.setTrackerName(attribution.trackerName);
            request.setTrackerToken(attribution.trackerToken);
            request.setDeepLinkUrl("");
            request.setGgClickTime("");

            WeakHashMap<String, String> headers = new WeakHashMap<>();
            headers.put("appCode", manager.getAppCode());
            // The plain JSON is logged; the body posted is the encrypted form of the same JSON.
            GameLog.print(JsonHelper.getInstance().toJson(request));
            String doParams = LogWriter.encrypt(JsonHelper.getInstance().toJson(request));
            HttpClient.getInstance()
                    .post(
                            "https://app.service.example",
                            headers,
                            doParams,
                            new AttributionResponseCallback(manager, request));
        }
    }

    /**
     * Must be given the Application before lifecycle events reach Adjust, since this is where the
     * object registers itself.
     */
    public void init(Application context) {
        AdjustConfig config = new AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setAppSecret(1L, 0L, 0L, 0L, 0L);
        // Background sending lets the SDK keep sending while the app is not in front; only errors
        // are logged.
        config.setSendInBackground(true);
        config.setLogLevel(LogLevel.ERROR);
        config.setOnAttributionChangedListener(this);
        Adjust.onCreate(config);
        context.registerActivityLifecycleCallbacks(this);
        MaxAdManager.getInstance().reportDebug(
                "debug_adjust_init_complete",
                "",
                "");
        // The "activeRule" flag is set after every init call, whatever the Adjust start-up did.
        LogWriter.putBoolean("activeRule", true);
    }

    /**
     * The remaining lifecycle callbacks do nothing; only resume and pause are forwarded.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }
}
