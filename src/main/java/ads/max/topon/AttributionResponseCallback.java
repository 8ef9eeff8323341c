/*
 * Handles the reply to an attribution request: on success it sets a stored flag, asks the manager
 * to load base info, and reports the request as JSON alongside the raw reply.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.request.AttributionRequest;

import app.ads.callback.base.HttpCallback;
import ads.video.util.JsonHelper;
import ads.lib.storage.core.util.LogWriter;

public class AttributionResponseCallback extends HttpCallback<String> {

    public final MaxAdManager manager;
    public final AttributionRequest request;

    public AttributionResponseCallback(MaxAdManager manager, AttributionRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {
        LogWriter.putBoolean("AdjustAttribution", true);
        manager.loadBaseInfo();
        manager.reportDebug("debug_adjust_report", JsonHelper.getInstance().toJson(request), result);
    }

    /**
     * Failures are dropped, so the AdjustAttribution flag stays unset and nothing is reported.
     */
    @Override
    public void onFailure(String message) {
    }

}
