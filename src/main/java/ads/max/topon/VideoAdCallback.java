/*
 * Handles the reply to a video reward request. Both outcomes first dismiss the loading window,
 * then move script work onto the Cocos GL thread: success runs RewardJsTask with this callback,
 * and failure calls showVideoCallBack with amount 0. RewardJsTask reads the two flags and calls
 * onFailure here if handling a success throws.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.ui.dialog.LoadingWindow;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import app.ads.callback.base.HttpCallback;

/**
 * On success, showEcpm decides whether the script gets a callback, and randomEcpm chooses a random
 * ecpm over 0. The loading window is dismissed on both success and failure.
 */
public class VideoAdCallback extends HttpCallback<ParamResponse> {

    public final MaxAdManager adManager;
    public final boolean showEcpm;
    public final boolean randomEcpm;
    public VideoAdCallback(MaxAdManager adManager, boolean showEcpm, boolean randomEcpm) {
        this.adManager = adManager;
        this.showEcpm = showEcpm;
        this.randomEcpm = randomEcpm;
    }

    @Override
    public void onFailure(String error) {
        // When RewardJsTask calls this from the GL thread, the window is dismissed again and the
        // amount-0 callback is queued for a later GL pass.
        LoadingWindow.dismiss();
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                        JSONObject result = new JSONObject();
                        result.put("amount", 0);
                        Cocos2dxJavascriptJavaBridge
                                .evalString("JstSDK.delegate.showVideoCallBack('" + result.toString() + "')");
                } catch (Throwable ignored) {
                }
            }
        });
    }

    @Override
    public void onSuccess(ParamResponse response) {
        LoadingWindow.dismiss();
        Cocos2dxHelper.runOnGLThread(new RewardJsTask(this, response));
    }

}
