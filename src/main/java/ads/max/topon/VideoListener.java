/*
 * An HTTP callback for string results whose constructor, success handler and failure handler all
 * do nothing.
 */
package ads.max.topon;

import app.ads.callback.base.HttpCallback;

public class VideoListener extends HttpCallback<String> {
    public VideoListener(MaxAdManager manager) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure(String error) {
    }
}
