/*
 * Handles the withdraw-page reply: on a zero result code it decrypts and parses it, updates the
 * balance, stores the user level and currency unit, and keeps the page data; other codes and
 * failures are ignored.
 */
package ads.max.topon;

import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.response.WithdrawResponse;

import app.ads.callback.base.HttpCallback;
import ads.video.util.JsonHelper;
import ads.lib.storage.core.util.LogWriter;

public class WithdrawResponseCallback extends HttpCallback<ParamResponse> {

    public WithdrawResponseCallback(MaxAdManager manager) {
    }

    @Override
    public void onSuccess(ParamResponse response) {
        if (response.getResCode() == 0) {
            String decode = LogWriter.decrypt(response.getData());
            WithdrawResponse withdrawResponse = JsonHelper.getInstance().fromJson(decode, WithdrawResponse.class);
            float accountDollar = withdrawResponse.getAccountDollar();
            MaxAdManager.getInstance().setBalance(accountDollar);
            int level = withdrawResponse.getLevel();
            LogWriter.putInt("USER_LEVEL", level);
            try {
                // The unit comes from the first amount; a null or empty list falls back to an
                // empty currency.
                MaxAdManager.setCurrency(withdrawResponse.getAmounts().get(0).getUnit());
            } catch (Throwable e) {
                e.printStackTrace();
                MaxAdManager.setCurrency("");
            }
            // The stored page data is the raw response data, not the decrypted text.
            LogWriter.putString("WITHDRAW_PAGE", response.getData());
        }
    }

    @Override
    public void onFailure(String message) {
    }

}
