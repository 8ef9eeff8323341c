/*
 * End-to-end tests of MaxAdManager against AppTestBase's backend, Robolectric's main looper and
 * the scripts recorded by the Cocos bridge. The helpers pick backend requests by method and
 * extendParam value, parse what was sent to the game, and move the paused main looper forward by
 * time. startAds brings the app up until both placements exist, and with sdk also past the SDK
 * start and both loads. Each test then drives listener callbacks or showInterstitial and uses
 * await for the reports, claims and game callbacks it expects.
 */
package ads.max.topon;

import android.os.Looper;

import com.android.game.MainActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellevan.pop.star.AppTestBase;
import com.wellevan.pop.star.R;
import com.wellevan.pop.star.backend.BackendServer;
import com.wellevan.pop.star.net.response.ProfitResponse;
import com.wellevan.pop.star.ui.dialog.NetErrorWindow;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.topon.placement.PlacementInfo;

import static ads.max.topon.MaxAdManager.placements;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6, 7 and 13: the ad start, showInterstitial, the rewarded ad's callbacks, the reports. */
public class AdsTest extends AppTestBase {

    /** The requests of method m whose extendParam holds value under key. */
    static List<JsonObject> sent(BackendServer backend, String m, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : backend.requests(m)) {
            JsonObject e = r.getAsJsonObject("extendParam");
            // Requests without extendParam or without the key are skipped, and the value is
            // compared as text.
            if (e != null && e.has(key) && value.equals(e.get(key).getAsString())) list.add(r);
        }
        return list;
    }

    /** The arguments of the game's JstSDK.delegate.call(...) scripts, in order. */
    static List<JsonObject> toGame(String call) {
        List<JsonObject> list = new ArrayList<>();
        String head = "JstSDK.delegate." + call + "('";
        for (String s : Cocos2dxJavascriptJavaBridge.scripts) {
            // Cuts the head and the trailing "')" off:
            // "JstSDK.delegate.showVideoCallBack('{"amount":0.05}')" leaves {"amount":0.05}, which
            // is parsed as one JSON object.
            if (s.startsWith(head)) list.add(JsonParser.parseString(s.substring(head.length(), s.length() - 2)).getAsJsonObject());
        }
        return list;
    }

    static boolean gameGot(double amount) {
        // Exact double comparison holds here, since both sides come from the same decimal text.
        for (JsonObject o : toGame("showVideoCallBack")) if (o.get("amount").getAsDouble() == amount) return true;
        return false;
    }

    static ProfitResponse profit(int showAdv, int isNew, double dollars) {
        ProfitResponse p = new ProfitResponse();
        p.setShowAdv(showAdv);
        p.setIsNew(isNew);
        p.setRewardDollar(dollars);
        // "ext-" plus the dollars, e.g. "ext-0.3", lets a test find this entry's extData in the
        // claim.
        p.setExtData("ext-" + dollars);
        return p;
    }

    static void idle(long millis) {
        // The main looper is paused, so posted tasks run only when a test moves time forward;
        // idleFor runs everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The app's start up to both placements from S; with sdk, the SDK's start and both loads. */
    private MaxAdManager startAds(boolean sdk) throws Exception {
        // setup() takes the activity through create, start and resume, which starts the app's work
        // with the backend.
        Robolectric.buildActivity(MainActivity.class, startApp()).setup();
        await(() -> placements.containsKey("interstitial") && placements.containsKey("reward"));
        MaxAdManager m = MaxAdManager.getInstance();
        if (sdk) {
            // The SDK start is posted with a delay of START_MILLIS, so idling that long lets it
            // finish and the loads begin.
            idle(AppLovinSdk.START_MILLIS);
            await(() -> m.loadedTopOnAds.containsKey("interstitial") && m.loadedTopOnAds.containsKey("reward"));
        }
        return m;
    }

    private int loads(int rType) {
        int n = 0;
        for (JsonObject r : sent(backend, "RP", "event", "ad_request_success")) {
            // eventMsg is JSON text inside the report, so rType is matched as text. Going by the
            // tests below, loads(1) counts successful loads and loads(0) failed ones.
            n += r.getAsJsonObject("extendParam").get("eventMsg").getAsString().contains("\"rType\":" + rType) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void adStartLoadsBothPlacementsFromTheBackendAndReportsTheLoads() throws Exception {
        // The backend says enAdjust false while the local flag says true; the assert below shows
        // the backend wins.
        backend.enAdjust = false;
        backend.healthIntervalTime = 45;
        LogWriter.putBoolean("EN_ADJUST", true);
        startAds(true);
        assertEquals("unit-interstitial", placements.get("interstitial").codeId);
        assertEquals("unit-reward", placements.get("reward").codeId);
        assertFalse(LogWriter.getBoolean("EN_ADJUST", true));
        assertEquals(45, LogWriter.getLong("HEALTH_TIME", 0));
        // The base info and each placement's source reply are cached encrypted under BASEINFO and
        // the location name.
        assertTrue(LogWriter.decrypt(LogWriter.getString("BASEINFO", "")).contains("\"healthIntervalTime\":45"));
        assertTrue(LogWriter.decrypt(LogWriter.getString("reward", "")).contains("unit-reward"));
        // One successful load for each of the two placements.
        await(() -> loads(1) == 2);
        List<String> codes = new ArrayList<>();
        for (JsonObject r : sent(backend, "RP", "event", "ad_request_success")) {
            codes.add(r.getAsJsonObject("target").get("locationCode").getAsString());
        }
        assertTrue(codes.contains("interstitial") && codes.contains("reward"));
    }

    @Test
    public void failedBaseInfoAndSourcesFallBackToTheCache() throws Exception {
        // With "B" and "S" failing, the values can only come from the encrypted caches written
        // below.
        backend.failing.add("B");
        backend.failing.add("S");
        LogWriter.putString("BASEINFO", LogWriter.encrypt("{\"appInfo\":{\"enAdjust\":false},\"healthIntervalTime\":77}"));
        for (String location : new String[]{"interstitial", "reward"}) {
            LogWriter.putString(location, LogWriter.encrypt("{\"sourceInfoList\":[{\"codeId\":\"cached-" + location
                    + "\",\"sourceType\":\"max\",\"id\":\"c\"}],\"target\":{\"locationCode\":\"" + location + "\"}}"));
        }
        LogWriter.putBoolean("EN_ADJUST", true);
        startAds(false);
        assertEquals("cached-interstitial", placements.get("interstitial").codeId);
        assertEquals("cached-reward", placements.get("reward").codeId);
        assertEquals(77, LogWriter.getLong("HEALTH_TIME", 0));
        // The false comes from the cached appInfo.enAdjust, as the backend never answered.
        assertFalse(LogWriter.getBoolean("EN_ADJUST", true));
    }

    @Test
    public void failedLoadsAreReportedAndRetriedAfterFiveSeconds() throws Exception {
        MaxAdManager m = startAds(true);
        MaxAdManager.InterstitialAdListener interstitial = m.interstitialAdListener;
        MaxAdManager.RewardedAdListener reward = m.rewardAdListener;
        interstitial.onAdLoadFailed("unit-interstitial", new MaxError(204, "no fill"));
        reward.onAdLoadFailed("unit-reward", new MaxError(204, "no fill"));
        await(() -> loads(0) == 2);
        // At 4999 ms both listeners are the same objects, so no reload has happened yet.
        idle(4999);
        assertSame(interstitial, m.interstitialAdListener);
        assertSame(reward, m.rewardAdListener);
        // At exactly 5000 ms new listeners replace them, so each retry builds a new listener; the
        // four successes below are the two first loads plus two retries.
        idle(1);
        assertNotSame(interstitial, m.interstitialAdListener);
        assertNotSame(reward, m.rewardAdListener);
        await(() -> loads(1) == 4);
    }

    @Test
    public void showInterstitialLoadsWhenNotLoadedAndShowsWhenReady() throws Exception {
        MaxAdManager m = startAds(false);
        // startAds(false) skipped the SDK start, so nothing is loaded yet: the call answers false
        // and starts a load.
        assertFalse(m.showInterstitial(false));
        MaxInterstitialAd loading = MaxAdManager.maxInterstitialAd.get();
        assertFalse(m.showInterstitial(false));
        await(() -> m.loadedTopOnAds.containsKey("interstitial"));
        // The second false call reused the load already running rather than making a new ad.
        assertSame(loading, MaxAdManager.maxInterstitialAd.get());
        assertTrue(m.showInterstitial(false));
        // The loaded ad was used up by the show before it.
        assertFalse(m.showInterstitial(false));
        // Four calls give four ext_ad_user_show, the two not-ready ones give two ext_ad_loading,
        // and the one real show gives one ad_show.
        await(() -> sent(backend, "RP", "event", "ext_ad_user_show").size() == 4
                && sent(backend, "RP", "event", "ext_ad_loading").size() == 2
                && sent(backend, "RP", "event", "ad_show").size() == 1);
    }

    @Test
    public void showInterstitialForARewardClaimsItAndItsFailuresSendZero() throws Exception {
        MaxAdManager m = startAds(true);
        // A profit entry for the reward location makes the show a claim; its 0.3 is not what the
        // game gets, since the test expects 0.05.
        m.profitResponseHashMap.put("reward", profit(1, 0, 0.3));
        assertTrue(m.showInterstitial(true));
        await(() -> gameGot(0.05));
        JsonObject claim = backend.requests("J_PR").get(0).getAsJsonObject("data");
        // The claim carries the ad's revenue as it stands, 0.005, while RP reports scale it by
        // 1000 (see the 0.0025 to 2.5 check below).
        assertEquals(0.005, claim.get("ecpm").getAsDouble(), 0);
        assertEquals("ext-0.3", claim.get("extData").getAsString());
        assertEquals(0.05, LogWriter.getDouble("BALANCE", 0), 1e-9);
        assertTrue(toGame("showVideoCallBack").get(0).get("ecpm").getAsDouble() > 0);

        // A new listener with the reward flag set. Its load failure and display failure each send
        // amount 0, so three game callbacks follow the one success.
        MaxAdManager.InterstitialAdListener listener = m.new InterstitialAdListener(placements.get("interstitial"), true);
        listener.onAdLoadFailed("unit-interstitial", new MaxError(204, "no fill"));
        listener.onAdDisplayFailed(new MaxAd("unit-interstitial", 0.005), new MaxError(-23, "not ready"));
        await(() -> toGame("showVideoCallBack").size() == 3 && gameGot(0));
    }

    @Test
    public void aFailedClaimShowsTheNetworkErrorWindowWhoseRetrySendsItAgain() throws Exception {
        // instance is static and outlives a test, so it is cleared to keep an earlier window from
        // counting.
        NetErrorWindow.instance.set(null);
        MaxAdManager m = startAds(true);
        m.profitResponseHashMap.put("reward", profit(1, 0, 0.3));
        backend.failing.add("J_PR");
        m.showInterstitial(true);
        await(() -> NetErrorWindow.instance.get() != null);
        // While the claim fails, nothing is credited to the game.
        assertFalse(gameGot(0.05));
        backend.failing.clear();
        // The retry button runs the RetryCallback, which sends the claim again, now with the
        // backend answering.
        NetErrorWindow.instance.get().dialog.findViewById(R.id.btn_retry).performClick();
        await(() -> gameGot(0.05));
        assertEquals(2, backend.count("J_PR"));
        // The spinner must be gone once the retried claim has answered.
        assertFalse(loading());
    }

    @Test
    public void rewardedAdDisplayClaimsAndReportsClickAndRewardOnce() throws Exception {
        MaxAdManager m = startAds(true);
        m.profitResponseHashMap.put("reward", profit(1, 0, 0.3));
        MaxAdManager.RewardedAdListener listener = m.rewardAdListener;
        MaxAd ad = m.loadedTopOnAds.get("reward");
        listener.onAdDisplayed(ad);
        // Clicks and rewards are each delivered twice, and the awaits below check that each one is
        // reported only once.
        listener.onAdClicked(ad);
        listener.onAdClicked(ad);
        listener.onUserRewarded(ad, new MaxReward());
        listener.onUserRewarded(ad, new MaxReward());
        await(() -> gameGot(0.05)
                && sent(backend, "RP", "event", "ad_show").size() == 1
                && sent(backend, "J_RP", "CategoryOne", "debug_reward_ad_show").size() == 1
                && sent(backend, "RP", "event", "ad_click").size() == 1
                && sent(backend, "RP", "event", "ext_ad_reward").size() == 1);
        assertFalse(loading());
        // Sent as the text "0.005", with the revenue not scaled.
        assertEquals("0.005", backend.requests("J_PR").get(0).getAsJsonObject("data").get("ecpm").getAsString());
        listener.onAdHidden(ad);
        // Hiding the ad starts a new reward load, the third success in all.
        await(() -> loads(1) == 3);
        assertEquals(1, sent(backend, "RP", "event", "ad_click").size());
        assertEquals(1, sent(backend, "RP", "event", "ext_ad_reward").size());
        // A reward was given, so hiding sends no amount 0.
        assertFalse(gameGot(0));
    }

    @Test
    public void rewardedAdHiddenWithoutARewardSendsZeroAndReloads() throws Exception {
        MaxAdManager m = startAds(true);
        // A fresh listener that saw no reward, so hiding it must send amount 0 to the game.
        MaxAdManager.RewardedAdListener listener = m.new RewardedAdListener(placements.get("reward"));
        listener.onAdHidden(m.loadedTopOnAds.get("reward"));
        await(() -> gameGot(0) && loads(1) == 3);
        // The reload made after hiding brings a new listener of its own.
        assertNotSame(listener, m.rewardAdListener);
    }

    @Test
    public void reportsCarryTheAdFactsAndASecretOfWhatTheySend() throws Exception {
        // Stored ids that every report's common info should carry.
        LogWriter.putString("USER_ID", "u1");
        LogWriter.putString("GID", "g1");
        MaxAdManager m = MaxAdManager.getInstance();
        PlacementInfo placement = new PlacementInfo();
        placement.codeId = "unit-x";
        placement.sourceType = "max";
        placement.id = "source-x";
        placement.target = new HashMap<>();
        // Revenue 0.0025 is reported as ecpm 2.5, since 0.0025 × 1000 = 2.5.
        m.new InterstitialAdListener(placement, false).onAdLoaded(new MaxAd("unit-x", 0.0025));
        // A debug report goes out as "J_RP" with CategoryOne "ev" and LogMessage "log".
        m.reportDebug("ev", "msg", "log");
        await(() -> backend.count("RP") == 1 && sent(backend, "J_RP", "CategoryOne", "ev").size() == 1);

        JsonObject report = backend.requests("RP").get(0);
        JsonObject event = report.getAsJsonObject("extendParam");
        assertEquals(2.5, event.get("ecpm").getAsDouble(), 1e-9);
        assertEquals("source-x", event.get("sourceId").getAsString());
        assertEquals("unit-x", event.get("networkId").getAsString());
        assertEquals("max", event.get("sourceType").getAsString());
        JsonObject debug = sent(backend, "J_RP", "CategoryOne", "ev").get(0);
        assertEquals("log", debug.getAsJsonObject("extendParam").get("LogMessage").getAsString());
        // Debug reports carry the full common info, with version code, version name and googleId;
        // the RP one is checked only for userId and the secret.
        JsonObject full = debug.getAsJsonObject("commonInfo");
        assertEquals(109, full.get("vc").getAsInt());
        assertEquals("1.0.9", full.get("vn").getAsString());
        assertEquals("g1", full.get("googleId").getAsString());
        for (JsonObject info : new JsonObject[]{report.getAsJsonObject("commonInfo"), full}) {
            assertEquals("u1", info.get("userId").getAsString());
            // The secret is rebuilt from the report's own requestTime and requestId, so both kinds
            // of report must sign the same way.
            assertEquals(MaxAdManager.buildSecret(info.get("requestTime").getAsLong(), info.get("requestId").getAsString()),
                    info.get("secret").getAsString());
        }
    }
}
