package ads.max.topon;

import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.response.RewardResponse;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import app.model.Payload;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Runs on the Cocos GL thread after a video reward request succeeds. It applies the new balance,
 * may tell the script layer, then posts message 252; a reply it cannot read goes to onFailure.
 */
public class RewardJsTask implements Runnable {
    public final VideoAdCallback adCallback;
    public final ParamResponse response;

    public RewardJsTask(VideoAdCallback adCallback, ParamResponse response) {
        this.adCallback = adCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // Any failure, including a null field in the parsed response, skips every remaining step
        // and reports it as the failure path does, with amount 0.
        try {
            String data = LogWriter.decrypt(response.getData());
            GameLog.print(data);
            RewardResponse rewardResponse = JsonHelper.getInstance().fromJson(data, RewardResponse.class);
            adCallback.adManager.setBalance(rewardResponse.getAccountDollar());
            // With showEcpm false no script callback is made, but the balance update and message
            // 252 still happen.
            if (adCallback.showEcpm) {
                JSONObject result = new JSONObject();
                if (adCallback.randomEcpm) {
                    double value = adCallback.adManager.getEcpmRandom();
                    // Two decimals with any comma turned into a dot, so a decimal-comma locale
                    // still sends "3.75" rather than "3,75".
                    result.put("ecpm", String.format("%.2f", value).replace(",", "."));
                } else {
                    result.put("ecpm", 0);
                }
                result.put("amount", String.valueOf(adCallback.adManager.format(rewardResponse.getRewardDollar())));
                String js = "JstSDK.delegate.showVideoCallBack('" + result.toString() + "')";
                Cocos2dxJavascriptJavaBridge.evalString(js);
                GameLog.print(js);
            }
            Payload payload = new Payload();
            payload.title = "ext_bonus";
            // Unlike the script amount, this carries the unrounded reward value.
            payload.content = String.valueOf(rewardResponse.getRewardDollar());
            adCallback.adManager.handler.sendMessage(
                    LogWriter.createMessage(
                            MaxAdManager.messageTrackRevenue,
                            payload));
        } catch (Throwable e) {
            adCallback.onFailure(String.valueOf(e));
        }
    }
}
