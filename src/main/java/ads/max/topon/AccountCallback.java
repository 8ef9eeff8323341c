/*
 * Handles the reply to an account request: on success it decrypts the payload, parses it as an
 * AccountResponse and stores its dollar balance on the MaxAdManager singleton, while failures and
 * parse errors are dropped.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.AccountResponse;
import com.wellevan.pop.star.net.response.ParamResponse;

import ads.lib.storage.core.util.LogWriter;
import ads.video.util.JsonHelper;
import app.ads.callback.base.HttpCallback;

public class AccountCallback extends HttpCallback<ParamResponse> {

    /**
     * The manager is not kept; onSuccess uses MaxAdManager.getInstance() instead.
     */
    public AccountCallback(MaxAdManager manager) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onSuccess(ParamResponse response) {
        try {
            AccountResponse mAccountResponse =
                    JsonHelper.getInstance().fromJson(LogWriter.decrypt(response.getData()), AccountResponse.class);
            MaxAdManager.getInstance()
                    .setBalance(mAccountResponse.getAccountDollar());
        } catch (Throwable ignored) {
        }
    }

}
