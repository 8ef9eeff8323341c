/*
 * Runs on the Cocos2d-x GL thread with a reward reply: it passes the formatted reward, new-player
 * and show-ad flags and isFirst to a JavaScript callback. It then queues a revenue-tracking
 * message on the manager's handler and, for players who are not new, a debug report.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.ProfitResponse;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import app.model.Payload;
import ads.video.util.GameLog;
import ads.lib.storage.core.util.LogWriter;

public class RewardCallbackRunnable implements Runnable {

    public final RewardResponseCallback callback;
    public final ProfitResponse response;

    public RewardCallbackRunnable(RewardResponseCallback callback, ProfitResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Any error in building the JSON, calling the bridge or sending the message is swallowed,
        // and the later steps are skipped.
        try {
            JSONObject root = new JSONObject();
            // The reward goes out as a string built from the manager's format of the dollar
            // amount.
            root.put("reward", "" + callback.manager.format(response.getRewardDollar()));
            root.put("isnewplayer", response.getIsNew());
            root.put("showad", response.getShowAdv());
            root.put("isFirst", callback.isFirst);
            String action = "JstSDK.delegate.getMergeRewardAmountCallBack('" + root.toString() + "')";
            Cocos2dxJavascriptJavaBridge.evalString(action);
            GameLog.print(action);

            final Payload payload = new Payload();
            payload.title = "ext_pass";
            payload.content = String.valueOf(response.getRewardDollar());
            // The payload carries the unformatted dollar amount as text under the title ext_pass.
            callback.manager.handler.sendMessage(LogWriter.createMessage(MaxAdManager.messageTrackRevenue, payload));
            if (response.getIsNew() != 1) {
                callback.manager.reportDebug("debug_reward_show", "Level=" + callback.level + ",Prize=" + response.getRewardDollar(), "ShowAd=" + response.getShowAdv());
            }
        } catch (Throwable ignored) {
        }
    }

}
