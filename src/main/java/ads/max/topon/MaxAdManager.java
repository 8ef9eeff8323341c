/*
 * Runs interstitial and rewarded ads through AppLovin MAX for a Cocos2d-x game. It turns encrypted
 * placement strings into PlacementInfo entries, reports each ad event to a report server, and
 * tells the game's JavaScript how a reward ended. init starts the SDK and loadBaseInfo; the base
 * info, taken from the server or from the cached copy, goes through initLocalBaseInfo, which posts
 * messageInitLocalBaseInfo so that AdPreloadTask runs on a pool thread. Reloads are driven by
 * messages to the main-thread handler: the listeners post them after a hide or a failure, delayed
 * by 5000 ms after a load failure. The static placements map, ad references and activityRef are
 * shared through the getInstance singleton.
 */
package ads.max.topon;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.wellevan.pop.star.R;
import com.wellevan.pop.star.max.net.BaseInfoRequest;
import com.wellevan.pop.star.max.net.ReportRequest;
import com.wellevan.pop.star.max.net.response.AdSouceResponse;
import com.wellevan.pop.star.max.net.response.BaseInfoResponse;
import com.wellevan.pop.star.max.net.response.SourceInfo;
import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.request.ProfitRequest;
import com.wellevan.pop.star.net.request.ReqestObject;
import com.wellevan.pop.star.net.request.TrackRequest;
import com.wellevan.pop.star.net.response.ProfitResponse;

import app.executor.ThreadPoolManager;
import app.model.Model;
import app.model.Payload;
import app.ads.callback.base.HttpCallback;
import app.ads.callback.base.HttpClient;
import ads.max.topon.topon.placement.PlacementInfo;
import ads.video.util.ActivityManager;
import ads.video.util.AppContext;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import ads.video.util.ObjectCache;
import ads.lib.storage.core.util.LogWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Reached through getInstance. The handler, the listener fields and the maps are per instance,
 * while placements, the two ad references, activityRef and appCode are static and so shared by
 * every instance.
 */
public class MaxAdManager {

    // Handler message codes
    static final int messageInitLocalBaseInfo = 250;
    /**
     * Handled by calling preloadRewardVideo("reward"). RewardedAdListener posts it 5000 ms after a
     * load failure and at once after a display failure or a hide; preloadRewardVideo posts it
     * again after 1000 ms when there is no usable activity.
     */
    static final int messageRewardLoad = 251;
    /**
     * Carries a Payload in msg.obj whose content must parse as a double; handleMessage has no try
     * block, so non-numeric content throws on the main thread.
     */
    static final int messageTrackRevenue = 252;
    /**
     * Handled by loadInterstitial("interstitial"). Posted after an interstitial load failure (5000
     * ms), a display failure, a hide, a show attempt on an ad that is not ready, and the 1000 ms
     * no-activity retry.
     */
    static final int messageInterstitialLoad = 253;
    /**
     * Neither this code nor the next one is posted anywhere in this class; they only reach
     * requestReward through handleMessage below.
     */
    static final int messageRequestRewardPrize = 254;
    static final int messageRequestRewardPrize2 = 255;

    /**
     * Cache for getAppCode; while it is empty, every call reads APPCODE from storage again.
     */
    public static String appCode;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile MaxAdManager instance;

    /**
     * Created lazily by showInterstitial or loadInterstitial. Each load swaps in a new
     * MaxInterstitialAd and destroys the one it replaces, so this always holds the newest
     * interstitial.
     */
    public static AtomicReference<MaxInterstitialAd> maxInterstitialAd;
    /**
     * Set from MaxRewardedAd.getInstance with the placement's codeId on every preloadRewardVideo
     * call.
     */
    public static AtomicReference<MaxRewardedAd> rewardedAd;

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Keys are "interstitial" and "reward" from loadPlacements, or any code given to putPlacement;
     * values come from fetchPlacement. A miss in getTopOnPlacement refills it.
     */
    public static ConcurrentHashMap<String, PlacementInfo> placements = new ConcurrentHashMap<>(8);


    /**
     * Last activity that was alive when stored; getActivity prefers ActivityManager.current() and
     * uses this only as a fallback.
     */
    public static AtomicReference<Activity> activityRef;
    /**
     * Replaced on every interstitial load and again on every show, so the reward flag and the
     * clicked/shown guards belong to the latest call.
     */
    public InterstitialAdListener interstitialAdListener;
    /**
     * Replaced by each preloadRewardVideo call together with the rewarded ad's listener.
     */
    public RewardedAdListener rewardAdListener;
    /**
     * Keyed by store name. requestReward only reads it and sends nothing for a store that has no
     * entry.
     */
    public ConcurrentHashMap<String, ProfitResponse> profitResponseHashMap = new ConcurrentHashMap<>();

    /**
     * Last loaded ad per target locationCode, written by both listeners' onAdLoaded;
     * String.valueOf turns a missing locationCode into the key "null".
     */
    public ConcurrentHashMap<String, MaxAd> loadedTopOnAds = new ConcurrentHashMap<>();

    /**
     * Epoch milliseconds of the most recent interstitial or rewarded hide; 0 until the first hide.
     */
    public long lastHideTime = 0L;

    /** True from an interstitial's loadAd until its listener hears that it loaded or failed. */
    public volatile boolean interstitialLoading;

    /**
     * Bound to the main looper, so every message here, and every load it starts, runs on the UI
     * thread whichever thread posted it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Codes with no case below are ignored.
            switch (msg.what) {
                case messageRewardLoad:
                    preloadRewardVideo("reward");
                    break;
                case messageInterstitialLoad:
                    loadInterstitial("interstitial");
                    break;
                case messageRequestRewardPrize:
                    // Message 254 asks for a reward with showEcpm true, and 255 with showEcpm
                    // false. Both use store "reward", impression 0 and randomEcpm false.
                    requestReward(MaxAdManager.this, "reward", 0, false, true);
                    break;
                case messageRequestRewardPrize2:
                    requestReward(MaxAdManager.this, "reward", 0, false, false);
                    break;
                case messageInitLocalBaseInfo:
                    // The pool is created lazily here, and AdPreloadTask runs on it rather than on
                    // the main thread.
                    if (ThreadPoolManager.instance == null) {
                        synchronized (ThreadPoolManager.class) {
                            ThreadPoolManager.instance = new ThreadPoolManager();
                        }
                    }
                    ThreadPoolManager.instance.executor.execute(new AdPreloadTask(MaxAdManager.this));
                    break;
                case messageTrackRevenue:
                    // The title becomes the event name and the content the amount, e.g. content
                    // "0.5" is reported as money 0.5.
                    Payload payload = (Payload) msg.obj;
                    reportRevenue(payload.title, Double.parseDouble(payload.content));
                    break;
            }
        }
    };

    /**
     * Sends the reward outcome to the game as JSON inside single quotes, e.g. revenue 0 gives
     * JstSDK.delegate.showVideoCallBack('{"amount":0}'), and runs it on the GL thread through
     * JsEvalTask. All errors are swallowed, so the game gets no call when building the JSON fails.
     */
    public static void sendVideoCallback(double revenue) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("amount", revenue);
            String js = "JstSDK.delegate.showVideoCallBack('" + jSONObject.toString() + "')";

            try {
                GameLog.print("evalStringToCocos="+js);
                Cocos2dxHelper.runOnGLThread(new JsEvalTask(js));
            } catch (Throwable th) {
                th.printStackTrace();
            }

            GameLog.print(js);
        } catch (Throwable th) {
        }
    }

    /**
     * Callbacks for one interstitial load or show. With reward true, the interstitial stands in
     * for a reward video: a failure sends amount 0 to the game and a display asks the server for a
     * reward.
     */
    public class InterstitialAdListener implements MaxAdListener {


        public PlacementInfo placementInfo;
        /**
         * clicked and shown keep the click and show reports, and the reward request, to once per
         * listener even if the SDK repeats a callback.
         */
        public boolean clicked = false;
        public boolean shown = false;

        public boolean reward = false;

        /**
         * Creation time of this listener; each event's steptime is measured from it. After
         * showInterstitial swaps listeners, show and click times count from the show call, not
         * from the load.
         */
        public long loadTime;


        public InterstitialAdListener(PlacementInfo placementInfo, boolean rewardVideo) {
            this.placementInfo = placementInfo;
            this.reward = rewardVideo;
            this.loadTime = System.currentTimeMillis();
        }


        @Override
        public void onAdLoaded(@NonNull MaxAd ad) {
            // Cleared before the try block, so a later load can start even when the reporting
            // below throws.
            interstitialLoading = false;
            try {
                if (loadedTopOnAds == null) {
                    loadedTopOnAds = new ConcurrentHashMap<>();
                }
                // Indexed by the placement's locationCode, so a newer load replaces the older ad
                // for the same location.
                loadedTopOnAds.put(String.valueOf(placementInfo.target.get("locationCode")), ad);

                GameLog.print("onAdLoaded --> MaxInterstitial --> "+ad.getRevenue()*1000);

                ReqestObject requestObject = new ReqestObject();
                requestObject.setAdId(placementInfo.id);
                // rType 1 marks a successful request in the report; the failure paths use 0 and
                // put "code,message" in rMsg.
                requestObject.setrType(1);
                requestObject.setCodeId(placementInfo.codeId);
                requestObject.setrMsg("Request Success");

                List<ReqestObject> list = new ArrayList<>();
                list.add(requestObject);

                ReportRequest reportRequest = new ReportRequest();
                String json = JsonHelper.getInstance().toJson(list);

                // eCPM is revenue times 1000, e.g. revenue 0.0021 logs and reports 2.1.
                reportRequest.setExtendParam(buildAdEvent("ad_request_success", json, placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis() - loadTime));
                reportRequest.setCommonInfo(buildCommonInfo());
                reportRequest.setTarget(placementInfo.target);
                sendReport(reportRequest);

            } catch (Throwable th) {

            }

        }

        @Override
        public void onAdLoadFailed(String adUnitId, @NonNull MaxError maxError) {
            interstitialLoading = false;

            try {
                // A rewarded-style interstitial must still answer the game, so a failed load
                // returns amount 0.
                if (reward) {
                    sendVideoCallback(0d);
                }

                ReqestObject requestObject = new ReqestObject();
                requestObject.setAdId(placementInfo.id);
                requestObject.setrType(0);
                requestObject.setCodeId(placementInfo.codeId);
                requestObject.setrMsg(maxError.getCode() + "," + maxError.getMessage());

                List<ReqestObject> list = new ArrayList<>();
                list.add(requestObject);

                ReportRequest reportRequest = new ReportRequest();
                String json = JsonHelper.getInstance().toJson(list);

                // The ad is null, so buildAdEvent leaves out the network, eCPM and currency
                // fields; rType 0 and the error text set this report apart from a success.
                reportRequest.setExtendParam(buildAdEvent("ad_request_success", json, placementInfo.sourceType, placementInfo.id, null, System.currentTimeMillis() - loadTime));
                reportRequest.setCommonInfo(buildCommonInfo());
                reportRequest.setTarget(placementInfo.target);
                sendReport(reportRequest);

            } catch (Throwable th) {

            }

            // interstitialLoading was cleared above, so this retry passes loadInterstitial's
            // in-flight guard.
            handler.sendEmptyMessageDelayed(messageInterstitialLoad, 5000);
        }


        @Override
        public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {

            try {
                if (reward) {
                    sendVideoCallback(0d);
                }

                ReqestObject requestObject = new ReqestObject();
                requestObject.setAdId(placementInfo.id);
                requestObject.setrType(0);
                requestObject.setCodeId(placementInfo.codeId);
                requestObject.setrMsg(maxError.getCode()+","+maxError.getMessage());

                List<ReqestObject> list = new ArrayList<>();
                list.add(requestObject);

                ReportRequest reportRequest = new ReportRequest();
                String json = JsonHelper.getInstance().toJson(list);

                reportRequest.setExtendParam(buildAdEvent("ad_error", json, placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis() - loadTime));
                reportRequest.setCommonInfo(buildCommonInfo());
                reportRequest.setTarget(placementInfo.target);
                sendReport(reportRequest);

            } catch (Throwable th) {

            }

            handler.sendEmptyMessage(messageInterstitialLoad);
        }


        @Override
        public void onAdDisplayed(@NonNull MaxAd ad) {
            GameLog.print("onAdDisplayed -----> " + ad.toString());

            try {
                // initAdjust is called on every display callback, before the shown guard, so each
                // display is checked against the attribution rule.
                initAdjust(MaxAdManager.this, ad.getRevenue());

                if (!shown) {

                    shown = true;

                    if (reward) {
                        // Store "reward" with the ad's raw revenue as impression; randomEcpm and
                        // showEcpm are both true and go on to VideoAdCallback.
                        requestReward(MaxAdManager.this, "reward", ad.getRevenue(), true, true);
                    }

                    ReportRequest reportRequest = new ReportRequest();
                    reportRequest.setExtendParam(buildAdEvent("ad_show", "ad_show", placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis()-loadTime));
                    reportRequest.setCommonInfo(buildCommonInfo());
                    reportRequest.setTarget(placementInfo.target);
                    sendReport(reportRequest);
                }

            } catch (Throwable th) {

            }
        }

        @Override
        public void onAdClicked(@NonNull MaxAd ad) {

            try {
                // The ad null check and the clicked flag keep one click report per listener.
                if (ad != null && !clicked) {

                    clicked = true;

                    ReportRequest reportRequest = new ReportRequest();
                    reportRequest.setExtendParam(buildAdEvent("ad_click", "ad_click", placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis() - loadTime));
                    reportRequest.setCommonInfo(buildCommonInfo());
                    reportRequest.setTarget(placementInfo.target);
                    sendReport(reportRequest);
                }
            } catch (Throwable th) {

            }

        }


        @Override
        public void onAdHidden(@NonNull MaxAd ad) {

            GameLog.print("onAdHidden -----> " + placementInfo.target.get("locationCode"));

            lastHideTime = System.currentTimeMillis();

            handler.sendEmptyMessage(messageInterstitialLoad);
        }


    }






    /**
     * Callbacks for one rewarded-video load. Unlike the interstitial listener, a load failure
     * sends nothing to the game; amount 0 is sent on hide if no reward came.
     */
    public class RewardedAdListener implements MaxRewardedAdListener {



        public PlacementInfo placementInfo;

        public boolean clicked = false;
        public boolean shown = false;

        /**
         * Set by onUserRewarded and read by onAdHidden to decide whether the game gets amount 0.
         */
        public boolean rewarded = false;

        public long loadTime;

        public RewardedAdListener(PlacementInfo placementInfo) {
            this.placementInfo = placementInfo;
            this.loadTime = System.currentTimeMillis();
        }

        @Override
        public void onAdLoaded(final MaxAd ad) {

            try {

                if (loadedTopOnAds == null) {
                    loadedTopOnAds = new ConcurrentHashMap<>();
                }
                loadedTopOnAds.put(String.valueOf(placementInfo.target.get("locationCode")), ad);


                GameLog.print("onAdLoaded --> MaxRewardVideo --> "+ad.getRevenue()*1000);

                ReqestObject requestObject = new ReqestObject();
                requestObject.setAdId(placementInfo.id);
                requestObject.setrType(1);
                requestObject.setCodeId(placementInfo.codeId);
                // Here rMsg holds the load time in milliseconds, e.g. "840", where the
                // interstitial listener sends "Request Success".
                requestObject.setrMsg(""+(System.currentTimeMillis()-loadTime));

                List<ReqestObject> list = new ArrayList<>();
                list.add(requestObject);

                ReportRequest reportRequest = new ReportRequest();
                String json = JsonHelper.getInstance().toJson(list);

                reportRequest.setExtendParam(buildAdEvent("ad_request_success", json, placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis() - loadTime));
                reportRequest.setCommonInfo(buildCommonInfo());
                reportRequest.setTarget(placementInfo.target);
                sendReport(reportRequest);


            } catch (Throwable th) {

            }



        }



        @Override
        public void onAdLoadFailed(final String adUnitId, MaxError maxError) {

            try {
                ReqestObject requestObject = new ReqestObject();
                requestObject.setAdId(placementInfo.id);
                requestObject.setrType(0);
                requestObject.setCodeId(placementInfo.codeId);
                requestObject.setrMsg(maxError.getCode()+","+maxError.getMessage());

                List<ReqestObject> list = new ArrayList<>();
                list.add(requestObject);

                ReportRequest reportRequest = new ReportRequest();
                String json = JsonHelper.getInstance().toJson(list);

                reportRequest.setExtendParam(buildAdEvent("ad_request_success", json, placementInfo.sourceType, placementInfo.id, null, System.currentTimeMillis() - loadTime));
                reportRequest.setCommonInfo(buildCommonInfo());
                reportRequest.setTarget(placementInfo.target);
                sendReport(reportRequest);

            } catch (Throwable th) {

            }


            handler.sendEmptyMessageDelayed(messageRewardLoad, 5000);

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {

            try {
                ReqestObject requestObject = new ReqestObject();
                requestObject.setAdId(placementInfo.id);
                requestObject.setrType(0);
                requestObject.setCodeId(placementInfo.codeId);
                requestObject.setrMsg(maxError.getCode()+","+maxError.getMessage());

                List<ReqestObject> list = new ArrayList<>();
                list.add(requestObject);

                ReportRequest reportRequest = new ReportRequest();
                String json = JsonHelper.getInstance().toJson(list);

                reportRequest.setExtendParam(buildAdEvent("ad_error", json, placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis() - loadTime));
                reportRequest.setCommonInfo(buildCommonInfo());
                reportRequest.setTarget(placementInfo.target);
                sendReport(reportRequest);

            } catch (Throwable th) {

            }

            handler.sendEmptyMessage(messageRewardLoad);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            //展示成功
            try {
                if (ad != null) {
                    initAdjust(MaxAdManager.this, ad.getRevenue());

                    if (!shown) {

                        // The store is the target's locationCode, not "reward", so a reward is
                        // requested only when profitResponseHashMap has an entry under that code.
                        requestReward(MaxAdManager.this, String.valueOf(placementInfo.target.get("locationCode")), ad.getRevenue(), true, true);

                        shown = true;

                        ReportRequest reportRequest = new ReportRequest();
                        reportRequest.setExtendParam(buildAdEvent("ad_show", "ad_show", placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis()-loadTime));
                        reportRequest.setCommonInfo(buildCommonInfo());
                        reportRequest.setTarget(placementInfo.target);
                        sendReport(reportRequest);


                        // Logs the stored level with each first display of a rewarded ad.
                        reportLevelDebug(MaxAdManager.this);
                    }

                }
            } catch (Throwable th) {

            }

        }

        @Override
        public void onAdClicked(MaxAd ad) {


            try {
                if (ad != null && !clicked) {

                    clicked = true;

                    ReportRequest reportRequest = new ReportRequest();
                    reportRequest.setExtendParam(buildAdEvent("ad_click", "ad_click", placementInfo.sourceType, placementInfo.id, ad, System.currentTimeMillis() - loadTime));
                    reportRequest.setCommonInfo(buildCommonInfo());
                    reportRequest.setTarget(placementInfo.target);
                    sendReport(reportRequest);
                }
            } catch (Throwable th) {

            }


        }




        @Override
        public void onAdHidden(MaxAd ad) {

            try {
                GameLog.print("onAdHidden " + rewarded);

                if (!rewarded) {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("amount", 0);
                                String js = "JstSDK.delegate.showVideoCallBack('" + jSONObject.toString() + "')";

                                Cocos2dxJavascriptJavaBridge.evalString(js);
                                GameLog.print(js);
                            } catch (Throwable th) {

                            }
                        }
                    });
                }

            } catch (Throwable th) {

            }

            handler.sendEmptyMessage(messageRewardLoad);

            lastHideTime = System.currentTimeMillis();

        }


        @Override
        public void onRewardedVideoStarted(final MaxAd ad) {
            GameLog.print("onRewardedVideoStarted "+ad.toString());
        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd ad) {

            GameLog.print("onRewardedVideoCompleted "+ad.toString());

        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {

            try {

                GameLog.print("onUserRewarded");

                // Only the first reward per listener is reported; steptime is sent as 0 for this
                // event.
                if (ad != null && !rewarded) {

                    rewarded = true;

                    ReportRequest reportRequest = new ReportRequest();
                    reportRequest.setExtendParam(buildAdEvent("ext_ad_reward", "ad_reward", placementInfo.sourceType, placementInfo.id, ad, 0));
                    reportRequest.setCommonInfo(buildCommonInfo());
                    reportRequest.setTarget(placementInfo.target);
                    sendReport(reportRequest);

                }

            } catch (Throwable th) {

            }

        }

    }




    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check stops two threads that both saw null from building two managers.
     */
    public static MaxAdManager getInstance() {
        if (instance == null) {
            synchronized (MaxAdManager.class) {
                if (instance == null) {
                    instance = new MaxAdManager();
                }
            }
        }
        return instance;
    }



    /**
     * The common info that the start's parameter requests share; see prepareParams.
     */
    public static Map<String, Object> commonInfo;

    /**
     * Starts the ad SDK, whose ready report loads the ads, and loads the base info, which leads
     * to the ad sources.
     */
    public void init() {
        // Uses the application context; the SDK's ready callback goes to SdkInitListener with the
        // app code, and the base-info request starts at once without waiting for it.
        AppLovinSdk sdk = AppLovinSdk.getInstance(AppContext.getContext());
        sdk.setMediationProvider("max");
        sdk.initializeSdk(new SdkInitListener(this, getAppCode(), ""));
        loadBaseInfo();
    }

    /**
     * Builds the common info once for the requests that follow, which read it through
     * getCommonInfo.
     */
    public void prepareParams() {
        commonInfo = buildCommonInfo();
    }

    public static Map<String, Object> getCommonInfo() {
        return commonInfo;
    }

    /**
     * A random eCPM above 0, below 10.
     */
    public double getEcpmRandom() {
        // Math.random is in [0, 1), so the result is in [0.01, 10.0): 0 gives 0.01, 0.5 gives
        // about 5.005.
        return 0.01 + Math.random() * 9.99;
    }

    /**
     * Stores the flag under AUDIT.
     */
    public void putAudit(boolean audit) {
        LogWriter.putBoolean("AUDIT", audit);
    }

    public String getUserId() {
        return LogWriter.getString("USER_ID", "");
    }


    public void setBalance(double balance) {
        LogWriter.putDouble("BALANCE", balance);
    }


    public int getUserLevel() {
        return LogWriter.getInt("USER_LEVEL", 0);
    }


    /**
     * The stored symbol, or the currency_default string, gets a trailing space so it can prefix an
     * amount, e.g. "R$ ".
     */
    public String getCurrency() {
        return LogWriter.getString("currency", AppContext.getContext().getString(R.string.currency_default)) + " ";
    }

    /**
     * A non-empty argument is stored as given. Otherwise the symbol comes from the stored country,
     * or the device country code when none is stored, compared without case: "BR" gives R$, "id"
     * gives Rp, "pk" gives P.Rs, and any other country gives $.
     */
    public static void setCurrency(String currency) {
        if (!TextUtils.isEmpty(currency)) {
            LogWriter.putString("currency", currency);
        } else {
            String countryCode = LogWriter.getString("country", LogWriter.getCountryCode());
            if (countryCode.equalsIgnoreCase("br")) {
                LogWriter.putString("currency", "R$");
            } else if (countryCode.equalsIgnoreCase("id")) {
                LogWriter.putString("currency", "Rp");
            } else if (countryCode.equalsIgnoreCase("pk")) {
                LogWriter.putString("currency", "P.Rs");
            } else {
                LogWriter.putString("currency", "$");
            }
        }
    }


    public double format(double money) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to 2.68.
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Turns two fixed encrypted payloads into the "interstitial" and "reward" placements. A null
     * result leaves any earlier entry in place. getTopOnPlacement calls this on every miss, so
     * both payloads are decrypted again each time.
     */
    public final void loadPlacements() {

        if (placements == null) {
            placements = new ConcurrentHashMap<>();
        }

        String interstitial = "aVoMiswDKkVWiOyPsyIaEa/TdpiDgj/wqMksWwgJWw1hljJP8RN3xS7brJ77kGh07H74WZLGN+" +
                "JQ5W7XYSwEi5X20CEna7KtPLy5UV3IpKeCkNc6NEGSzAA+oRTTheqiRM9A0a07JksZk6" +
                "2yXfxelL5Ktx0nD3uOwZezspOMLYl1S3BwYjnPWgjmTmMWNTYTgkzM+3fcSkrjOZ97db" +
                "YlJjOsARCepqsiFEdCJd8WSTqsD3Y+N3LJhZapaPEABG9XZTNsRlacCsBtn8nOUPmajP" +
                "GfuczNii9K2VnCo6Cq0OtBO2BWKh2Pin39sN7/CktH0D+RuzDYCq3JXrwEme/UuumCOz" +
                "Uk4LeXdjUP10rTVNez63WZBmoOxyMCuyi1uK4ULaOg7Df1iUedseaj+kJiFVAXYWGSgQ" +
                "/AIKnmj57I2nwlytcbX3AEVGlYj9/HpfzpqlMaAKxQP7Qu3kC8jopYhfHTxXz9HvA5p2" +
                "XrW6UUSI2V4e9yi9ot9OKqEP95Izf4KXyS8oXNtnIsjs2gdnx+nvXiOhFgEU7YWktFKg==";

        PlacementInfo pi = fetchPlacement(interstitial);
        if (pi != null) {
            placements.put("interstitial", pi);
        }


        String video = "8p7JmF/sz7lVJ/o9H4U9QWWJ4F/TqrSW3YOHyDI78FghQGOjYSK1" +
                "KQsAH82xHKNvuA7p1Dsk/aYKdJNW2m/mykRJf1p5sb3ASIzE" +
                "lr/KRFsh119VijTsFa9GHravskMTJR80PIBQAj50QIXYwBV5" +
                "1q/oubwTl26TEK+F87cfMjYBHT27YOHhPXrsc4qCL/HD5hiF" +
                "0cJs9m6jMj+LZ+lKzlXHeP6Aka9X/OuSkspfFRUwKfWmyE+" +
                "tPRptYPtMoJuDO0xhrta4ZzTtPp2F0Yf6schLpCQsBI+/AUk" +
                "ikSw/IeIYMaISr01vIPDMUBr2LviACwCH+T4uuCNAnJSeSkR" +
                "gUa8GrSM7A4kaSNR+nuEKrX5gkx94edyW5ejlB0ArNS9NDdt" +
                "PDBMHQt++UvmknSwmbdFpufozHBDj9Tt2bK4zRFr8T9rDWiB" +
                "wvlJs8zzlPPMHu/uyLLFFWP3GfqiPu/k8/ic/OgO/bql5Dks" +
                "aj1J9uhYSFdJGADIFipafz08bGlYbBU7mGCxuqwbTUwdWdQ5" +
                "nwd7A6w==";

        PlacementInfo pl = fetchPlacement(video);
        if (pl != null) {
            placements.put("reward", pl);
        }

    }


    /**
     * A null code is looked up as "". On a miss the fixed placements are reloaded and the lookup
     * repeated; if it still misses, a debug event is reported and null returned, e.g. "banner"
     * gives null with the message "banner TopOnPlacement = null" unless putPlacement stored it.
     */
    public PlacementInfo getTopOnPlacement(String code) {
        if (placements == null) {
            placements = new ConcurrentHashMap<>();
        }
        if (code == null) {
            code = "";
        }

        PlacementInfo topOnPlacement = placements.get(code);

        if (topOnPlacement == null) {
            loadPlacements();
            topOnPlacement = placements.get(code);
        }
        if (topOnPlacement == null) {
            reportDebug("debug_ad_error",code, code+" TopOnPlacement = null");
        }

        return topOnPlacement;
    }



    /**
     * Returns true only when a ready interstitial was told to show; va becomes the new listener's
     * reward flag. The ext_ad_user_show report is sent before readiness is checked, so every show
     * attempt with a placement is counted.
     */
    public boolean showInterstitial(boolean va) {

        boolean result = false;
        try {
            PlacementInfo topOnPlacement = getTopOnPlacement("interstitial");
            if (topOnPlacement == null) {
                return result;
            }

            ReportRequest reportRequest = new ReportRequest();
            reportRequest.setExtendParam(buildAdEvent("ext_ad_user_show", "ad_user_show", topOnPlacement.sourceType, topOnPlacement.id, null, 0));
            reportRequest.setCommonInfo(buildCommonInfo());
            reportRequest.setTarget(topOnPlacement.target);
            sendReport(reportRequest);

            if (maxInterstitialAd == null) {
                maxInterstitialAd = new AtomicReference<>();
            }

            // With no interstitial object yet, a load starts and the attempt fails at once.
            if (maxInterstitialAd.get() == null) {
                loadInterstitial("interstitial");
                reportDebug("debug_ad_error","showInterstitial_error", "interstitial: maxInterstitialAd is null");
                return result;
            }

            if (maxInterstitialAd.get() != null) {
                if (maxInterstitialAd.get().isReady()) {

                    // A new listener resets the clicked and shown guards and the step-time clock
                    // for this showing.
                    interstitialAdListener = new InterstitialAdListener(topOnPlacement, va);

                    maxInterstitialAd.get().setListener(interstitialAdListener);
                    maxInterstitialAd.get().showAd();

                    result = true;

                    int level = LogWriter.getInt("LEVEL", 0);
                    reportDebug("debug_reward_close_full_show", "Level=" + level, String.valueOf(level));

                } else {

                    // When the ad is not ready, a reload is requested unless one is in flight,
                    // and a loading event is reported instead of showing.
                    if (!interstitialLoading) {
                        handler.sendEmptyMessage(messageInterstitialLoad);
                    }

                    ReportRequest reportRequest2 = new ReportRequest();
                    reportRequest2.setExtendParam(buildAdEvent("ext_ad_loading", "ad_loading", topOnPlacement.sourceType, topOnPlacement.id, null, 0));
                    reportRequest2.setCommonInfo(buildCommonInfo());
                    reportRequest2.setTarget(topOnPlacement.target);
                    sendReport(reportRequest2);
                    result = false;
                }
                int level = LogWriter.getInt("LEVEL", 0);
                reportDebug("debug_reward_close", "Level=" + level, String.valueOf(level));

            }

        } catch (Throwable th) {
            // Appending "" turns a null message into the text "null".
            reportDebug("debug_ad_error", "showInterstitial", th.getMessage()+"");
        }

        return result;

    }



    /**
     * A destroyed or finishing activity is ignored, so the stored reference keeps the last live
     * one.
     */
    public void setActivity(Activity activity) {
        if (activityRef == null) {
            activityRef = new AtomicReference<>();
        }

        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        activityRef.set(activity);
    }

    /**
     * Prefers the activity ActivityManager reports as current and stores it. Otherwise it returns
     * the stored one even if it is destroyed or finishing, after putting a new Model into
     * ObjectCache; callers check isFinishing themselves.
     */
    public Activity getActivity() {

        if (activityRef == null) {
            activityRef = new AtomicReference<>();
        }

        Activity temp = ActivityManager.current();
        if (temp != null && !temp.isDestroyed() && !temp.isFinishing()) {
            activityRef.set(temp);
            return temp;
        }

        temp = activityRef.get();

        if (temp == null || temp.isDestroyed() || temp.isFinishing()) {
            ObjectCache.getInstance().cache.put(new Model());
        }

        return temp;
    }

    /**
     * Reads APPCODE once it is stored; an empty value is not cached, so later calls look again.
     */
    public String getAppCode() {
        if (!LogWriter.isEmpty(appCode)) {
            return appCode;
        }

        appCode = LogWriter.getString("APPCODE", "");

        return appCode;
    }

    /**
     * Joins the user id (when not empty), the app code, t and str, upper-cases the whole text and
     * passes it to LogWriter.md5, e.g. "u1", "ab", 1000, "x-y" gives "U1AB1000X-Y". Any exception
     * gives "".
     */
    public static String buildSecret(long t, String str) {
        String r = "";
        try {
            StringBuilder sb = new StringBuilder();

            String uid = getInstance().getUserId();

            if (!LogWriter.isEmpty(uid)) {
                sb.append(uid);
            }

            sb.append(getInstance().getAppCode());
            sb.append(t);
            sb.append(str);
            String s = sb.toString().toUpperCase();

            r = LogWriter.md5(s);
        } catch (Exception e) {

        }

        return r;
    }

    /**
     * Each call makes a new requestTime and requestId, and the secret binds the two. When no
     * sessionId is stored, each call gets a new random one.
     */
    public static Map<String, Object> buildCommonInfo() {
        HashMap<String, Object> commonInfo = new HashMap<>();

        commonInfo.put("appCode", getInstance().getAppCode());

        long time = System.currentTimeMillis();
        commonInfo.put("requestTime", time);

        String request_id = UUID.randomUUID().toString();
        commonInfo.put("requestId", request_id);

        commonInfo.put("userId", getInstance().getUserId());

        commonInfo.put("secret", buildSecret(time, request_id));

        commonInfo.put("country", LogWriter.getString("country",""));

        commonInfo.put("chour", LogWriter.getCurrentHour());

        commonInfo.put("timeZone", LogWriter.getString("timeZone",""));

        commonInfo.put("sessionId", LogWriter.getString("sessionId", UUID.randomUUID().toString()));

        commonInfo.put("language", getInstance().getLanguage());


        return commonInfo;
    }

    /**
     * Holds the same fields as buildCommonInfo except language, plus version code and name, the
     * stored GID and REG_DATE (0 when unset).
     */
    public static Map<String, Object> buildFullCommonInfo() {
        HashMap<String, Object> fullCommonInfo = new HashMap<>();

        fullCommonInfo.put("appCode", getInstance().getAppCode());

        long time = System.currentTimeMillis();
        fullCommonInfo.put("requestTime", time);

        String request_id = UUID.randomUUID().toString();
        fullCommonInfo.put("requestId", request_id);

        fullCommonInfo.put("userId", getInstance().getUserId());

        fullCommonInfo.put("secret", buildSecret(time, request_id));

        fullCommonInfo.put("country", LogWriter.getString("country",""));

        fullCommonInfo.put("chour", LogWriter.getCurrentHour());

        fullCommonInfo.put("timeZone", LogWriter.getString("timeZone",""));

        fullCommonInfo.put("sessionId", LogWriter.getString("sessionId", UUID.randomUUID().toString()));

        fullCommonInfo.put("vc", getInstance().getVersionCode());
        fullCommonInfo.put("vn", getInstance().getVersionName());

        fullCommonInfo.put("googleId", LogWriter.getString("GID", ""));
        fullCommonInfo.put("registerDate", LogWriter.getLong("REG_DATE", 0l));

        return fullCommonInfo;
    }

    /**
     * Falls back to 109 and "1.0.9" when nothing is stored under these keys.
     */
    public int getVersionCode() {
        return LogWriter.getInt("APP_VERSION_CODE",109);
    }

    public String getVersionName() {
        return LogWriter.getString("APP_VERSION_NAME","1.0.9");
    }

    /**
     * Reads the system locale, not the app's, using the first locale of the list on API 24 and up;
     * any error leaves "en".
     */
    public String getLanguage() {

        String lang = "en";

        try {
            if (Build.VERSION.SDK_INT >= 24) {
                lang = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage().toLowerCase(Locale.ROOT);
            } else {
                lang = Resources.getSystem().getConfiguration().locale.getLanguage().toLowerCase(Locale.ROOT);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return lang;

    }

    /**
     * A null placementCode is read as "", for which fetchPlacement returns null, so nothing is
     * stored and an existing entry under code is kept.
     */
    public static void putPlacement(MaxAdManager manager, String code, String placementCode) {

        PlacementInfo placementInfo = manager.fetchPlacement(placementCode == null?"":placementCode);
        if (placements == null) {
            placements = new ConcurrentHashMap<>();
        }
        if (placementInfo != null) {
            placements.put(code, placementInfo);
        }
    }

    public static void initLocalBaseInfo(MaxAdManager manager, String data) {
        // An empty payload returns before the try block, so the finally block never sends
        // messageInitLocalBaseInfo. If both the server data and the cached BASEINFO are empty,
        // AdPreloadTask is not started from here.
        if (LogWriter.isEmpty(data)) {
            return;
        }
        try {
            String base = LogWriter.decrypt(data);
            GameLog.log(Log.VERBOSE, "GameSDK", "baseinfo --> " + base);

            BaseInfoResponse baseInfoResponse = JsonHelper.getInstance().fromJson(base, BaseInfoResponse.class);

            // An exception here, such as a null app info, ends up in the catch block, and the
            // finally block still schedules the preload.
            boolean enAdjust = baseInfoResponse.getAppInfo().isEnAdjust();

            // Adjust is switched off only when activeRule is stored true, but EN_ADJUST is set
            // false whenever enAdjust is false.
            if (!enAdjust) {
                if (LogWriter.getBoolean("activeRule", false)) {
                    Adjust.setEnabled(false);
                }
                LogWriter.putBoolean("EN_ADJUST", false);
            }

            LogWriter.putLong("HEALTH_TIME", baseInfoResponse.getHealthIntervalTime());
        } catch (Throwable e) {
            manager.reportDebug("debug_ad_error", "initLocalBaseInfo-->"+data, e.getMessage());
        } finally {
            // This sits in finally so that AdPreloadTask is still scheduled when decrypting or
            // parsing throws.
            manager.handler.sendEmptyMessage(messageInitLocalBaseInfo);
        }
    }

    /**
     * Posts the encrypted method-"B" request with the app code header. On resCode 0 the server
     * data is applied and then cached as BASEINFO; any other code or a network failure applies the
     * cached copy instead.
     */
    public void loadBaseInfo() {
        BaseInfoRequest baseInfoRequest = new BaseInfoRequest();
        baseInfoRequest.setM("B");

        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("appCode", getAppCode());

        String baseInfoRequestJson = JsonHelper.getInstance().toJson(baseInfoRequest);

        HttpClient.getInstance().post("https://api.report.example", header,
                LogWriter.encrypt(baseInfoRequestJson), new HttpCallback<ParamResponse>() {
                    @Override
                    public void onSuccess(ParamResponse response) {

                        if (response.getResCode() == 0) {
                            String data = response.getData();

                            initLocalBaseInfo(MaxAdManager.this, data);

                            LogWriter.putString("BASEINFO", data);
                        } else {
                            String localData = LogWriter.getString("BASEINFO", "");
                            initLocalBaseInfo(MaxAdManager.this, localData);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        GameLog.log(Log.VERBOSE, "GameSDK", "onReqFail --> " + error);

                        String localData = LogWriter.getString("BASEINFO", "");
                        initLocalBaseInfo(MaxAdManager.this, localData);
                    }
                });
    }


    /**
     * Tags the given request with method "RP", encrypts it and posts it; the response and every
     * error are ignored, so reports are fire-and-forget.
     */
    public final void sendReport(ReportRequest reportRequest) {

        try {
            reportRequest.setM("RP");

            WeakHashMap<String, String> header = new WeakHashMap<>();
            header.put("appCode", getAppCode());

            String reportRequestJson = JsonHelper.getInstance().toJson(reportRequest);

            HttpClient.getInstance().post("https://api.report.example", header,
                    LogWriter.encrypt(reportRequestJson), new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFailure(String error) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Builds the extendParam of an ad report. The network fields come only with a non-null ad;
     * ecpm is revenue times 1000, e.g. 0.002 gives 2.0, and currencyCode carries the revenue
     * precision. loadTime is sent as steptime.
     */
    public static Map<String, Object> buildAdEvent(String event, String eventMsg, String sourceType, String placementId, MaxAd ad, long loadTime) {
        HashMap<String, Object> extendParam = new HashMap<>();

        extendParam.put("event", event);
        extendParam.put("eventMsg", eventMsg);

        if (ad != null) {
            extendParam.put("mediaPlatform", ad.getNetworkName());
            extendParam.put("mediaCodeId", ad.getNetworkPlacement());
            extendParam.put("networkId", ad.getAdUnitId());

            extendParam.put("ecpm", ad.getRevenue()*1000);
            extendParam.put("currencyCode", ad.getRevenuePrecision());
        }

        extendParam.put("sourceId", placementId);
        extendParam.put("platform", "max");
        extendParam.put("sourceType", sourceType);

        extendParam.put("steptime", loadTime);

        return extendParam;
    }

    /**
     * Sends a J_RP track event with the full common info; event, eventMsg and msg become
     * CategoryOne, CategoryTwo and LogMessage. Network falls back to "unknown" and OpenTimes to 1.
     */
    public void reportDebug(String event, String eventMsg, String msg) {

        try {
            TrackRequest trackRequest = new TrackRequest();

            trackRequest.setCommonInfo(buildFullCommonInfo());

            HashMap<String, Object> extendParam = new HashMap<>();

            extendParam.put("Network", LogWriter.getString("network", "unknown"));
            extendParam.put("OpenTimes",LogWriter.getInt("OPEN_TIMES",1));

            extendParam.put("CategoryOne", event);
            extendParam.put("CategoryTwo", eventMsg);
            extendParam.put("LogMessage", msg);

            extendParam.put("adChannel", LogWriter.getString("AD_CHANNEL", ""));
            extendParam.put("adGroupId", LogWriter.getString("AD_GROUP_ID", ""));

            trackRequest.setExtendParam(extendParam);

            trackRequest.setM("J_RP");


            WeakHashMap<String, String> header = new WeakHashMap<>();
            header.put("appCode", getAppCode());

            String trackRequestJson = JsonHelper.getInstance().toJson(trackRequest);

            String data = LogWriter.encrypt(trackRequestJson);

            HttpClient.getInstance().post("https://api.report.example", header, data,
                    new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    });
        } catch (Exception e) {
            GameLog.print(e.getMessage());
        }
    }




    /**
     * For country "id" the stored balance is shown in thousands with a k, e.g. 12345 gives
     * "12.35k"; other countries get two decimals, e.g. "3.50". String.format follows the default
     * locale, so a decimal comma is turned into a dot.
     */
    public String formatBalance() {
        double balance = LogWriter.getDouble("BALANCE", 0d);
        String balanceStr = String.valueOf(balance);
        String country = LogWriter.getString("country", "");

        if (country.equalsIgnoreCase("id")) {
            balanceStr = String.format("%.2f", balance/1000)+"k";
        } else {
            balanceStr = String.format("%.2f", balance);
        }

        return balanceStr.replace(",",".");
    }


    /**
     * Returns null for an empty code, an empty decrypt result, an absent or empty source list, or
     * an empty codeId; any exception is reported as debug_ad_error. Only the first SourceInfo is
     * used, with the response target attached.
     */
    public final PlacementInfo fetchPlacement(String code) {
        if (LogWriter.isEmpty(code)) {
            return null;
        }

        PlacementInfo placementInfo = null;
        try {

            GameLog.print(code);
            String json = LogWriter.decrypt(code);
            GameLog.print(json);

            if (!LogWriter.isEmpty(json)) {
                AdSouceResponse adSouceResponse = JsonHelper.getInstance().fromJson(json, AdSouceResponse.class);

                List<SourceInfo> sourceInfoList = null;
                if (adSouceResponse != null) {
                    sourceInfoList = adSouceResponse.getSourceInfoList();
                }
                if (sourceInfoList != null && sourceInfoList.size() > 0) {
                    SourceInfo sourceInfo = sourceInfoList.get(0);

                    String codeId = sourceInfo.getCodeId();
                    String adChannelStr = sourceInfo.getSourceType();
                    String adGroupId = sourceInfo.getId();

                    if (!LogWriter.isEmpty(codeId)) {
                        placementInfo = new PlacementInfo();
                        placementInfo.codeId = codeId;
                        placementInfo.sourceType = adChannelStr;
                        placementInfo.id = adGroupId;
                        placementInfo.target = adSouceResponse.getTarget();
                    }
                }

            }
        } catch (Throwable th) {
            reportDebug("debug_ad_error", code, th.getMessage());
        }

        return placementInfo;
    }


    /**
     * Sends a J_PR profit request only when store has an entry in profitResponseHashMap. The raw
     * impression goes into data as ecpm while the debug event shows it times 1000, e.g. 0.003 is
     * sent as 0.003 and logged as ecpm=3.0. VideoAdCallback gets showEcpm and randomEcpm. Every
     * error is swallowed.
     */
    public static void requestReward(MaxAdManager manager, String store, double impression, boolean randomEcpm, boolean showEcpm) {

        try {
            if (manager.profitResponseHashMap == null) {
                manager.profitResponseHashMap = new ConcurrentHashMap<>();
            }

            if (manager.profitResponseHashMap.containsKey(store)) {

                ProfitResponse profitResponse = manager.profitResponseHashMap.get(store);

                HashMap<String, Object> data = new HashMap<>();
                data.put("biztype", "answer");
                data.put("ecpm", impression);
                data.put("extData", profitResponse.getExtData());

                ProfitRequest profitRequest = new ProfitRequest();
                profitRequest.setCommonInfo(buildCommonInfo());
                profitRequest.setM("J_PR");
                profitRequest.setData(data);

                WeakHashMap<String, String> header = new WeakHashMap<>();
                header.put("appCode", manager.getAppCode());

                String profitRequestJson = JsonHelper.getInstance().toJson(profitRequest);

                profitRequestJson = LogWriter.encrypt(profitRequestJson);


                HttpClient.getInstance().post("https://api.report.example", header, profitRequestJson,
                        new VideoAdCallback(manager, showEcpm, randomEcpm), true);

                manager.reportDebug(
                        "debug_reward_get",
                        "Level=" + LogWriter.getInt("LEVEL", 0)+",Prize="+manager.profitResponseHashMap.get("reward").getRewardDollar(),
                        "ecpm="+(impression*1000)
                );

            }
        } catch (Throwable th) {

        }
    }


    /**
     * Runs only while AdjustAttribution is not stored true. It starts AdjustTracker when at most
     * 300 minutes have passed since FIRST_OPEN_TIME and the eCPM reaches RULE_VALUE (default 1):
     * opened 120 minutes ago with revenue 0.0015 gives eCPM 1.5 and starts it. With
     * FIRST_OPEN_TIME unset the gap counts from the epoch, so it never starts. Nothing here sets
     * AdjustAttribution, so each qualifying display calls init again.
     */
    public static void initAdjust(MaxAdManager manager, double value) {
        try {

            if (!LogWriter.getBoolean("AdjustAttribution", false)) {

                long fopt = LogWriter.getLong("FIRST_OPEN_TIME", 0l);
                long now = System.currentTimeMillis();

                long gapTime = ((now - fopt) / 1000 / 60);

                GameLog.print("gapTime --> "+gapTime);

                double rule = LogWriter.getDouble("RULE_VALUE", 1d);

                if (gapTime <= 300 && (value * 1000) >= rule) {
                    double ecpm = value * 1000;

                    // 初始化SDK
                    AdjustTracker.getInstance().init(AppContext.getContext());

                    LogWriter.putBoolean("EN_ADJUST", true);

                    getInstance().reportDebug(
                            "debug_adjust_init_start",
                            "activeEcpm=" + ecpm + ",ruleEcpm=" + rule,
                            "gap=" + gapTime
                    );
                }
            }

        } catch (Throwable th) {

        }
    }


    /**
     * Posts a method-"RP" track request holding the event name and amount; the response goes to
     * VideoListener. It is called only from the messageTrackRevenue case of the handler.
     */
    private void reportRevenue(String msg, double money) {

        HashMap<String, Object> extendParam = new HashMap<>();
        extendParam.put("event", msg);
        extendParam.put("money", money);

        TrackRequest trackRequest = new TrackRequest();
        trackRequest.setM("RP");
        trackRequest.setCommonInfo(buildCommonInfo());
        trackRequest.setExtendParam(extendParam);


        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("appCode", getAppCode());

        String trackRequestJson = JsonHelper.getInstance().toJson(trackRequest);

        trackRequestJson = LogWriter.encrypt(trackRequestJson);

        HttpClient.getInstance().post("https://api.report.example", header, trackRequestJson,
                new VideoListener(this));

    }


    /**
     * The activity check comes before the in-flight check, so with no activity a 1000 ms retry is
     * queued even while a load is pending. scene is the placement key.
     */
    public final void loadInterstitial(final String scene) {

        GameLog.print("perload Interstitial");


        if (getActivity() == null || getActivity().isFinishing()) {
            reportDebug("debug_ad_error", "loadInterstitial activity is null", "");
            ObjectCache.getInstance().cache.put(new Model());
            handler.sendEmptyMessageDelayed(messageInterstitialLoad, 1000);
            return;
        }

        if (maxInterstitialAd == null) {
            maxInterstitialAd = new AtomicReference<>();
        }
        // A load in flight is kept; its loaded or failed callback ends it.
        if (interstitialLoading) {
            return;
        }

        //初始化时传入 Activity。
        PlacementInfo topOnPlacement = getTopOnPlacement(scene);
        if (topOnPlacement != null) {

            reportDebug("preload_start", scene, topOnPlacement.codeId);

            // A new interstitial object is created on every load, and the previous one is
            // destroyed.
            MaxInterstitialAd previous = maxInterstitialAd.getAndSet(new MaxInterstitialAd(topOnPlacement.codeId,getActivity()));
            if (previous != null) {
                previous.destroy();
            }

            interstitialAdListener = new InterstitialAdListener(topOnPlacement, false);
            maxInterstitialAd.get().setListener(interstitialAdListener);
            // Set before loadAd, so a callback that arrives during loadAd clears it afterwards
            // rather than being overwritten.
            interstitialLoading = true;
            maxInterstitialAd.get().loadAd();
        } else {
            GameLog.print(scene + " TopOnPlacement is empty");
            reportDebug("debug_ad_error", scene, "TopOnPlacement is empty");
        }

    }


    /**
     * Unlike loadInterstitial, the placement is looked up before the activity check, so each 1000
     * ms no-activity retry repeats the lookup. There is no in-flight guard: every call sets a new
     * listener and calls loadAd again.
     */
    public final void preloadRewardVideo(String scene) {



        GameLog.print("preload MaxRewardVideo");

        PlacementInfo topOnPlacement = getTopOnPlacement(scene);



        if (getActivity() == null || getActivity().isFinishing()) {
            reportDebug("debug_ad_error", "loadRewardVideo activity is null", "");
            ObjectCache.getInstance().cache.put(new Model());
            handler.sendEmptyMessageDelayed(messageRewardLoad, 1000);
            return;
        }

        if (rewardedAd == null) {
            rewardedAd = new AtomicReference<>();
        }


        if (topOnPlacement != null) {

            reportDebug("preload_start", scene, topOnPlacement.codeId);

            // MaxRewardedAd.getInstance is called with the placement's codeId on each preload; the
            // reference is replaced without destroying the earlier object.
            rewardedAd.set(MaxRewardedAd.getInstance(topOnPlacement.codeId,getActivity()));

            if (rewardedAd.get() != null) {
                rewardAdListener = new RewardedAdListener(topOnPlacement);
                rewardedAd.get().setListener(rewardAdListener);
                rewardedAd.get().loadAd();
            } else {
                reportDebug("debug_ad_error", "topOnPlacement is null", scene);
            }

        } else {
            reportDebug("debug_ad_error", scene, scene + " TopOnPlacement is empty");
            GameLog.print(scene + " TopOnPlacement is empty");
        }

    }


    /**
     * Reports the stored LEVEL (0 when unset) as debug_reward_ad_show, both as the message text
     * "Level=n" and as the log value.
     */
    public static void reportLevelDebug(MaxAdManager manager) {
        int level = LogWriter.getInt("LEVEL", 0);
        manager.reportDebug(
                "debug_reward_ad_show",
                "Level=" + level,
                String.valueOf(level)
        );
    }

}
