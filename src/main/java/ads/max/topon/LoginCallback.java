/*
 * Handles the login reply for the splash screen, posting message 3 to the activity's handler on
 * success and message 2 on any failure, with a "login" debug report either way. On success it
 * decrypts and parses the payload as a LoadResponse, stores the audit flag on MaxAdManager and
 * saves mergeNum to storage, both before message 3 is posted.
 */
package ads.max.topon;

import com.wellevan.pop.star.SplashActivity;
import com.wellevan.pop.star.net.response.LoadResponse;
import com.wellevan.pop.star.net.response.ParamResponse;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import app.ads.callback.base.HttpCallback;

public class LoginCallback extends HttpCallback<ParamResponse> {

    public final SplashActivity activity;

    public LoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        // A network failure and a nonzero resCode both end in message 2; only the report detail
        // differs, the raw error here versus "code,msg" below.
        activity.handler.sendEmptyMessage(2);
        MaxAdManager.getInstance()
                .reportDebug(
                        "login",
                        "login_fail",
                        error);
    }

    @Override
    public void onSuccess(ParamResponse response) {
        int code = response.getResCode();
        if (code == 0) {
            // If the parsed response has no conf, the calls below throw before message 3 is sent.
            LoadResponse loadResponse = JsonHelper.getInstance().fromJson(
                    LogWriter.decrypt(response.getData()),
                    LoadResponse.class);
            GameLog.print(LogWriter.decrypt(response.getData()));
            MaxAdManager.getInstance()
                    .putAudit(loadResponse.getConf().isAudit());
            LogWriter.putInt("mergeNum", loadResponse.getConf().getMergeNum());
            activity.handler.sendEmptyMessage(3);
            MaxAdManager.getInstance()
                    .reportDebug(
                            "login",
                            "login_success",
                            "");
        } else {
            activity.handler.sendEmptyMessage(2);
            MaxAdManager.getInstance()
                    .reportDebug(
                            "login",
                            "login_fail",
                            code + "," + response.getMsg());
        }
    }
}
