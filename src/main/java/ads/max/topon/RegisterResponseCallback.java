/*
 * Handles the registration reply for the splash activity. A failed call or a non-zero result code
 * sends message 2 to the activity's handler and reports a failure. A zero code decrypts and parses
 * the payload, saves the user id and registration time and date, sends message 1, and then tries
 * to store a minimum CPM rule.
 */
package ads.max.topon;

import com.wellevan.pop.star.SplashActivity;
import com.wellevan.pop.star.net.response.DataResponse;
import com.wellevan.pop.star.net.response.ParamResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.callback.base.HttpCallback;
import ads.video.util.GameLog;
import ads.video.util.JsonHelper;
import ads.lib.storage.core.util.LogWriter;

public class RegisterResponseCallback extends HttpCallback<ParamResponse> {

    public final SplashActivity activity;

    public RegisterResponseCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String cause) {
        GameLog.print(cause);
        activity.handler.sendEmptyMessage(2);
        MaxAdManager.getInstance().reportDebug("register", "register_fail", cause);
    }

    @Override
    public void onSuccess(ParamResponse response) {
        if (response.getResCode() == 0) {
            String decode = LogWriter.decrypt(response.getData());
            GameLog.print(decode);
            final DataResponse dataResponse = JsonHelper.getInstance().fromJson(decode, DataResponse.class);
            String userId = dataResponse.getUserId();
            // An empty user id leaves any earlier stored USER_ID in place.
            if (!LogWriter.isEmpty(userId)) {
                LogWriter.putString("USER_ID", userId);
                GameLog.print("UserId ---> " + userId);
            }
            long registerTime = dataResponse.getRegisterTime();
            long regDate = 0L;
            // A zero registration time skips both REG_TIME and REG_DATE, so earlier values stay.
            if (registerTime != 0L) {
                LogWriter.putLong("REG_TIME", registerTime);
                // Dividing then multiplying by 1000 drops the milliseconds: 1234567 becomes 1234
                // seconds, then 1234000 ms.
                long seconds = registerTime / 1000L;
                String day;
                if (seconds > 0L) {
                    try {
                        Date date = new Date();
                        date.setTime(seconds * 1000L);
                        // The day is formatted in the device's default time zone as eight digits,
                        // year then month then day, so it parses as a long.
                        day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                        day = "";
                    }
                } else {
                    day = "";
                }
                // A negative time or a format failure leaves day empty, so regDate stays 0 and 0
                // is stored.
                if (day != null && !day.trim().equals("") && !day.trim().equals("null")) {
                    try {
                        regDate = Long.parseLong(day);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogWriter.putLong("REG_DATE", regDate);
            }
            // Success is signalled even when the date could not be worked out.
            activity.handler.sendEmptyMessage(1);
            MaxAdManager.getInstance().reportDebug("register", "register_success", "");
            try {
                // Only the first response parameter is checked; missing rules, an empty list, a
                // null key or an unparsable value throws and is swallowed, leaving RULE_VALUE
                // unchanged.
                String key = dataResponse.getRules().getResponseParams().get(0).getKey();
                if (key.equals("ad_cpm_min")) {
                    double value = Double.valueOf(dataResponse.getRules().getResponseParams().get(0).getValue());
                    LogWriter.putDouble("RULE_VALUE", value);
                    MaxAdManager.getInstance().reportDebug("priceRule", "key=" + key, "value=" + value);
                    GameLog.print("Rule --> key=" + key + " ,value=" + value);
                }
            } catch (Throwable ignored) {
            }
        } else {
            activity.handler.sendEmptyMessage(2);
            MaxAdManager.getInstance().reportDebug("register", "register_fail", response.getResCode() + "," + response.getMsg());
        }
    }

}
