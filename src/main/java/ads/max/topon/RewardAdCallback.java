/*
 * On a successful reward reply, runs RewardNotifyTask on the Cocos GL thread so the script
 * callback runs on the engine's thread; a failure is only logged.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.ParamResponse;

import org.cocos2dx.lib.Cocos2dxHelper;

import ads.video.util.GameLog;
import app.ads.callback.base.HttpCallback;

public class RewardAdCallback extends HttpCallback<ParamResponse> {

    public final MaxAdManager appManager;

    public RewardAdCallback(MaxAdManager manager) {
        this.appManager = manager;
    }

    @Override
    public void onFailure(String error) {
        GameLog.print(error);
    }

    @Override
    public void onSuccess(ParamResponse response) {
        Cocos2dxHelper.runOnGLThread(new RewardNotifyTask(this, response));
    }
}
