/*
 * Handles the reply to a reward request for one level. On a zero result code it decrypts and
 * parses the profit data, reports first-time rewards and stores the reply in the manager's shared
 * map. It may ask for a second prize step, and then posts a RewardCallbackRunnable to the GL
 * thread to tell the game. Other codes and failures do nothing.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.response.ProfitResponse;

import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxHelper;

import app.ads.callback.base.HttpCallback;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import ads.lib.storage.core.util.LogWriter;

public class RewardResponseCallback extends HttpCallback<ParamResponse> {

    public final MaxAdManager manager;
    public final int level;
    /**
     * Holds the constructor's isNew argument; it is echoed to the game as isFirst.
     */
    public final int isFirst;

    public RewardResponseCallback(MaxAdManager manager, int level, int isNew) {
        this.manager = manager;
        this.level = level;
        this.isFirst = isNew;
    }

    @Override
    public void onSuccess(ParamResponse response) {
        if (response.getResCode() == 0) {
            String decode = LogWriter.decrypt(response.getData());
            GameLog.print(decode);
            final ProfitResponse profitResponse = JsonHelper.getInstance().fromJson(decode, ProfitResponse.class);
            try {
                if (profitResponse.getIsNew() == 1) {//新用户
                    manager.reportDebug("debug_reward_show_first", "Level=" + level + ",Prize=" + profitResponse.getRewardDollar(), "" + level);
                }
            } catch (Throwable ignored) {
            }
            // The map is created lazily, and each reply overwrites the previous reward entry.
            if (manager.profitResponseHashMap == null) {
                manager.profitResponseHashMap = new ConcurrentHashMap<>();
            }
            manager.profitResponseHashMap.put("reward", profitResponse);
            // Only when no ad is to be shown and the player is not new does it ask for the next
            // prize step and record the time as lastHideTime.
            if (profitResponse.getShowAdv() == 0 && profitResponse.getIsNew() == 0) {
                manager.handler.sendEmptyMessage(MaxAdManager.messageRequestRewardPrize2);
                manager.lastHideTime = System.currentTimeMillis();
            }
            Cocos2dxHelper.runOnGLThread(new RewardCallbackRunnable(this, profitResponse));
        }
    }

    @Override
    public void onFailure(String message) {
    }

}
