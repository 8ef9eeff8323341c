/*
 * Builds a JSON payload with amount 0, sends it as a single-quoted string argument to a JavaScript
 * call through the Cocos2d-x bridge, then logs the script text.
 */
package ads.max.topon;

import ads.video.util.GameLog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class RewardCallback implements Runnable {
    public RewardCallback(MaxAdManager manager) {
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", 0);

            String js = "JstSDK.delegate.showVideoCallBack('" + jsonObject.toString() + "')";
            Cocos2dxJavascriptJavaBridge.evalString(js);
            GameLog.print(js);
        } catch (Throwable e) {
        }
    }
}
