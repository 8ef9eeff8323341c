/*
 * Runs on the Cocos GL thread after a reward request succeeds. It decrypts and parses the
 * RewardResponse, sets the manager's balance, calls the script's showVideoCallBack with ecpm 0 and
 * the formatted reward, records lastHideTime, then posts messageTrackRevenue with an "ext_bonus"
 * payload holding the reward. Any exception skips the remaining steps and is dropped.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.response.RewardResponse;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import app.model.Payload;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class RewardNotifyTask implements Runnable {
    public final RewardAdCallback adCallback;
    public final ParamResponse response;

    public RewardNotifyTask(RewardAdCallback adCallback, ParamResponse response) {
        this.adCallback = adCallback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String data = LogWriter.decrypt(response.getData());
            GameLog.print(data);
            RewardResponse rewardResponse = JsonHelper.getInstance().fromJson(data, RewardResponse.class);
            adCallback.appManager.setBalance(rewardResponse.getAccountDollar());
            JSONObject result = new JSONObject();
            // Here ecpm is always 0, whereas RewardJsTask may send a random value.
            result.put("ecpm", 0);
            result.put("amount", String.valueOf(adCallback.appManager.format(rewardResponse.getRewardDollar())));
            String js = "JstSDK.delegate.showVideoCallBack('" + result.toString() + "')";
            Cocos2dxJavascriptJavaBridge.evalString(js);
            // Set only once the script call has returned, so a failure before this point leaves
            // the previous time in place.
            adCallback.appManager.lastHideTime = System.currentTimeMillis();
            Payload payload = new Payload();
            payload.title = "ext_bonus";
            payload.content = String.valueOf(rewardResponse.getRewardDollar());
            adCallback.appManager.handler.sendMessage(
                    LogWriter.createMessage(
                            MaxAdManager.messageTrackRevenue,
                            payload));
        } catch (Throwable ignored) {
        }
    }
}
