/*
 * Handles the withdraw page HTTP reply, and both outcomes dismiss LoadingWindow. On result code 0
 * the data is run through LogWriter.decrypt and parsed as a WithdrawResponse. That object updates
 * the ad manager balance, the stored user level, the cached page data and the currency before the
 * activity's handler receives it.
 */
package app.ui.withdraw.holder;

import android.os.Message;

import com.wellevan.pop.star.net.response.ParamResponse;
import com.wellevan.pop.star.net.response.WithdrawResponse;
import com.wellevan.pop.star.ui.activity.WithDrawActivity;
import com.wellevan.pop.star.ui.dialog.LoadingWindow;

import app.ads.callback.base.HttpCallback;
import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.MaxAdManager;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;

public class WithdrawCallback extends HttpCallback<ParamResponse> {

    public final WithDrawActivity activity;

    public WithdrawCallback(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public void onFailure(String errorMsg) {
        LoadingWindow.dismiss();
    }

    @Override
    public void onSuccess(ParamResponse response) {
        LoadingWindow.dismiss();
        // Any nonzero result code does nothing beyond hiding the loading window.
        if (response.getResCode() == 0) {
            String decrypt = LogWriter.decrypt(response.getData());
            WithdrawResponse withDrawResponse = JsonHelper.getInstance().fromJson(decrypt, WithdrawResponse.class);
            float balance = withDrawResponse.getAccountDollar();

            MaxAdManager.getInstance().setBalance(balance);
            LogWriter.putInt("USER_LEVEL", withDrawResponse.getLevel());

            // The raw, undecrypted data is cached under WITHDRAW_PAGE.
            LogWriter.putString("WITHDRAW_PAGE", response.getData());

            // An empty or null amounts list throws here. The catch lets the remaining steps run,
            // so the handler message is still sent and the currency keeps its previous value.
            try {
                MaxAdManager.setCurrency(withDrawResponse.getAmounts().get(0).getUnit());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The parsed response goes to the activity's handler as message 256 only now, so the
            // screen draws the balance with this reply's currency.
            Message message = LogWriter.createMessage(256, withDrawResponse);
            activity.responseHandler.sendMessage(message);
            GameLog.print(decrypt);
        }
    }
}
