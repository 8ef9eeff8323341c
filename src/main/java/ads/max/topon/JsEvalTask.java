/*
 * Runs a JavaScript string through the Cocos2d-x bridge, logging any error's message instead of
 * throwing, so a failing script does not escape the thread running it.
 */
package ads.max.topon;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import app.mediation.util.LogUtils;
import ads.video.util.GameLog;

public class JsEvalTask implements Runnable {
    public final String script;
    public JsEvalTask(String script){
        this.script = script;
    }

    @Override
    public void run() {
        try {
            Cocos2dxJavascriptJavaBridge.evalString(script);
        }catch (Throwable t){
            GameLog.print(LogUtils.newBuilder("evalStringToCocos=").append(t.getMessage()).toString());
        }
    }
}
