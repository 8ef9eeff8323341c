/*
 * Receives the AppLovin SDK's initialization callback. It sets MaxAdManager's static initialized
 * flag, reports success with the app id and key, and queues the reward load message and then the
 * interstitial load message on the manager's handler.
 */
package ads.max.topon;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import ads.video.util.GameLog;
import app.mediation.util.LogUtils;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final MaxAdManager manager;
    public final String appId;
    public final String appKey;

    public SdkInitListener(MaxAdManager manager, String appId, String appKey) {
        this.manager = manager;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config) {
        // The flag is set before the load messages are queued, so it is already true when they are
        // sent.
        MaxAdManager.initialized.set(true);
        MaxAdManager.getInstance().reportDebug("adsdk", "adsdkinit_success", LogUtils.newBuilder("appId=").append(appId).append(",appKey=").append(appKey).toString());
        manager.handler.sendEmptyMessage(MaxAdManager.messageRewardLoad);
        manager.handler.sendEmptyMessage(MaxAdManager.messageInterstitialLoad);
        GameLog.print("Init SDK successful " + appId + "," + appKey);
    }

}
