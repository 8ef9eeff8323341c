/*
 * Fetches ad source settings for two locations, "interstitial" and "reward", and passes each
 * result to MaxAdManager.putPlacement. Each request body is the JSON of an AdSouceRequest,
 * encrypted with LogWriter and posted with an appCode header. A reply with resCode 0 is stored
 * under the location name before use. Any other reply, or a network failure, uses the value stored
 * earlier for that location instead, or an empty string if none was ever stored.
 */
package ads.max.topon;

import com.wellevan.pop.star.max.net.AdSouceRequest;
import com.wellevan.pop.star.net.response.ParamResponse;

import java.util.ArrayList;
import java.util.WeakHashMap;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.JsonHelper;
import app.ads.callback.base.HttpCallback;
import app.ads.callback.base.HttpClient;

public class AdPreloadTask implements Runnable{
    public final MaxAdManager appManager;
    public AdPreloadTask(MaxAdManager adManager) {
        this.appManager = adManager;
    }
    @Override
    public void run() {
        try {
            ArrayList<String> allRequest = new ArrayList<>();
            allRequest.add("interstitial");
            allRequest.add("reward");
            // The location is final so each callback knows which storage key to read or write; an
            // exception while building one request skips the rest of the loop.
            for (final String location : allRequest) {
                AdSouceRequest request = new AdSouceRequest();
                request.setAdLocationCode(location);
                request.setM("S");
                WeakHashMap<String, String> headers = new WeakHashMap<>();
                headers.put("appCode", appManager.getAppCode());
                String doParams = JsonHelper.getInstance().toJson(request);
                String doEncrypt =  LogWriter.encrypt(doParams);
                HttpClient.getInstance()
                        .post(
                                "https://app.service.example",
                                headers,
                                doEncrypt,
                                new HttpCallback<ParamResponse>() {
                                    @Override
                                    public void onFailure(String error) {
                                        // On a network failure the location falls back to its
                                        // cached source.
                                        try {
                                            String format = LogWriter.getString(location, "");
                                            // When the location has never had a successful reply,
                                            // putPlacement receives "".
                                            MaxAdManager.putPlacement(appManager, location, format);
                                        } catch (Throwable ignored) {
                                        }
                                    }

                                    @Override
                                    public void onSuccess(ParamResponse response) {
                                        try {
                                            // A nonzero resCode is handled the same way as a
                                            // network failure.
                                            if (response.getResCode() != 0) {
                                                String format = LogWriter.getString(location, "");
                                                MaxAdManager.putPlacement(appManager, location, format);
                                            } else {
                                                // The data is stored as received, without
                                                // decrypting, so stored and fresh values reach
                                                // putPlacement in the same form.
                                                String data = response.getData();
                                                // Only successful data is cached; a failure reuses
                                                // the cached source.
                                                LogWriter.putString(location, data);
                                                MaxAdManager.putPlacement(appManager, location, data);
                                            }
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                });
            }
        } catch (Throwable ignored) {

        }
    }
}
