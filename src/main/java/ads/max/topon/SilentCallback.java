/*
 * An HTTP callback that does nothing on success or failure and does not keep the manager passed
 * in.
 */
package ads.max.topon;

import app.ads.callback.base.HttpCallback;

public class SilentCallback extends HttpCallback<String> {

    public SilentCallback(MaxAdManager manager){

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onSuccess(String response) {
    }

}
