package ads.max.topon;

import com.wellevan.pop.star.net.request.AttributionRequest;

import app.ads.callback.base.HttpCallback;
import ads.video.util.JsonHelper;
import app.base.storage.util.common.LogWriter;

public class AttributionResponseCallback extends HttpCallback {

    public final MaxAdManager manager;
    public final AttributionRequest request;

    public AttributionResponseCallback(MaxAdManager manager, AttributionRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(Object paramResponse) {
        String result = (String) paramResponse;
        // The flag is saved before loadBaseInfo, so it is stored even if that call throws. A
        // failed request leaves it unset.
        LogWriter.putBoolean("AdjustAttribution", true);
        manager.loadBaseInfo();
        manager.reportEvent("debug_adjust_report", JsonHelper.getInstance().toJson(request), result);
    }

    @Override
    public void onFailure(String message) {
    }

}
