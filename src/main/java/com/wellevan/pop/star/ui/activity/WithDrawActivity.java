/*
 * Builds the withdraw screen. It picks country-specific images, shows the balance and level, and
 * sets up a three-column grid of withdraw amounts. It then posts an encrypted J_WDI request whose
 * result goes to WithdrawCallback. If a cached WITHDRAW_PAGE string is present, it is decrypted,
 * parsed into a WithdrawResponse and sent as message 0x100 to responseHandler, which fills the
 * adapter on the main thread. Clicks on the bound views reach OnClick, which switches the
 * highlighted payout option or shows the selected amount's rule tip.
 */
package com.wellevan.pop.star.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellevan.pop.star.R;
import com.wellevan.pop.star.net.request.ParamRequest;
import com.wellevan.pop.star.net.response.WithdrawResponse;
import com.wellevan.pop.star.ui.dialog.LoadingWindow;
import com.wellevan.pop.star.ui.dialog.WithdrawWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import ads.lib.storage.core.util.LogWriter;
import ads.max.topon.MaxAdManager;
import app.ui.base.BaseAppActivity;
import app.ads.callback.base.HttpClient;
import sdk.game.module.core.toast.ToastUtil;
import ads.video.util.ClickDebouncer;
import ads.video.util.JsonHelper;
import sdk.game.module.core.withdraw.adapter.WithdrawAmountAdapter;
import sdk.game.module.core.withdraw.callback.AmountClickListener;
import app.ui.withdraw.holder.ActivityHolder;
import app.ui.withdraw.holder.WithdrawCallback;

public class WithDrawActivity extends BaseAppActivity {

    @BindView(R.id.system_bar)
    public RelativeLayout mSystemBar;
    @BindView(R.id.withdraw_RecyclerView)
    public RecyclerView withdraw_RecyclerView;
    @BindView(R.id.ck_paypal)
    public RelativeLayout ckPaypal;
    @BindView(R.id.ck_amazon)
    public RelativeLayout ckAmazon;

    @BindView(R.id.balance)
    public TextView balance;
    @BindView(R.id.level)
    public TextView level;
    @BindView(R.id.tv_1)
    public ImageView imageOne;
    @BindView(R.id.tv_2)
    public ImageView imageTwo;

    /**
     * Created in onCreate; OnClick and responseHandler read its amounts and selectedIndex fields
     * directly, so both rely on onCreate having run.
     */
    public WithdrawAmountAdapter amountAdapter;
    public WithdrawWindow withdrawWindow;

    @OnClick({
            R.id.iv_back, R.id.ck_paypal, R.id.ck_amazon, R.id.ll_rule
    })
    public void OnClick(View view) {
        // Returns early on rapid repeat taps, on top of the debouncing listeners that the view
        // binding already installs.
        if (ClickDebouncer.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            // The two payout cells act as a radio pair: tapping one gives it the selected
            // background and resets the other. No other state records the choice.
            case R.id.ck_amazon: {
                ckAmazon.setBackgroundResource(R.mipmap.payout_selected);
                ckPaypal.setBackgroundResource(R.mipmap.payout_normal);
                break;
            }
            case R.id.ck_paypal: {
                ckAmazon.setBackgroundResource(R.mipmap.payout_normal);
                ckPaypal.setBackgroundResource(R.mipmap.payout_selected);
                break;
            }
            case R.id.ll_rule: {
                try {
                    // Any failure in this chain, such as a null amounts list, an index out of
                    // range or a null RuleGroup, is caught below, and no toast is shown.
                    String finishRule = amountAdapter.amounts.get(amountAdapter.selectedIndex).getRuleGroup().getBtn_toast();
                    ToastUtil.show(finishRule);
                } catch (Throwable e) {
                    // no rule tip for the selected amount
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ActivityHolder(this);

        //状态栏的布局
        ViewGroup.LayoutParams layoutParams = mSystemBar.getLayoutParams();
        // Looks up the platform's status_bar_height dimension by name so the top bar can match the
        // status bar; getIdentifier returns 0 when the name is not found, which gives a height of
        // 0.
        int resourceId = getResources().getIdentifier(
                "status_bar_height",
                "dimen",
                "android");
        layoutParams.height = resourceId > 0 ?
                getResources().getDimensionPixelSize(resourceId) : 0;

        // An empty default falls through to the else branch, as does any code other than br or id;
        // the comparison ignores case, so BR matches br.
        String country = LogWriter.getString("country", "");

        if (country.equalsIgnoreCase("br")) {
            imageOne.setImageResource(R.mipmap.withdraw_br_1);
            imageTwo.setImageResource(R.mipmap.withdraw_br_2);
        }else if(country.equalsIgnoreCase("id")){
            imageOne.setImageResource(R.mipmap.withdraw_id_1);
            imageTwo.setImageResource(R.mipmap.withdraw_id_2);
        } else {
            imageOne.setImageResource(R.mipmap.withdraw_other_1);
            imageTwo.setImageResource(R.mipmap.withdraw_other_2);
        }

        LoadingWindow.show();
        ParamRequest paramRequest = new ParamRequest();
        paramRequest.setM("J_WDI");
        paramRequest.setCommonInfo(MaxAdManager.buildCommonInfo());
        // The request names method J_WDI and carries the common info; it is turned into JSON, then
        // passed through LogWriter.encrypt, and the encrypted string becomes the POST body.
        String content = LogWriter.encrypt(
                JsonHelper.getInstance().toJson(paramRequest));
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("appCode", MaxAdManager.getInstance().getAppCode());
        // Results go to a WithdrawCallback built with this activity, not to responseHandler
        // directly.
        HttpClient.getInstance().post(
                "https://app.service.example",
                headers,
                content, new WithdrawCallback(WithDrawActivity.this),
                true);

        // Shows the current local balance right away, before any response arrives; responseHandler
        // writes it again after each update.
        balance.setText(MaxAdManager.getInstance().getCurrency() + MaxAdManager.getInstance().formatBalance());

        //等级不为0时展示LV等级，否则隐藏
        if (MaxAdManager.getInstance().getUserLevel() != 0) {
            level.setVisibility(View.VISIBLE);
            level.setText(new StringBuilder("LV")
                    .append(MaxAdManager.getInstance().getUserLevel()).toString());
        } else {
            level.setVisibility(View.GONE);
        }

        //提现金额列表
        amountAdapter = new WithdrawAmountAdapter();

        withdraw_RecyclerView.setLayoutManager(new GridLayoutManager(
                WithDrawActivity.this, 3));
        withdraw_RecyclerView.setAdapter(amountAdapter);


        ckAmazon.setBackgroundResource(R.mipmap.payout_normal);
        ckPaypal.setBackgroundResource(R.mipmap.payout_selected);

        // Set before any data arrives, so taps on grid items reach this activity through
        // AmountClickListener.
        amountAdapter.selectListener = new AmountClickListener(WithDrawActivity.this);

        String withdrawPage = LogWriter.getString(
                "WITHDRAW_PAGE", "");

        // When a cached page string exists, it is decrypted and parsed so the grid can fill before
        // the network request returns.
        if (!LogWriter.isEmpty(withdrawPage)) {
            String backString = LogWriter.decrypt(withdrawPage);
            WithdrawResponse response = JsonHelper.getInstance().fromJson(backString, WithdrawResponse.class);
            // Sent through the main-looper handler rather than handled by a direct call, so the
            // adapter update runs after onCreate returns.
            Message message = LogWriter.createMessage(0x100, response);
            responseHandler.sendMessage(message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * Bound to the main looper, so adapter and view updates run on the UI thread whatever thread
     * sends the message. Only what 0x100 is handled; other messages are ignored.
     */
    public Handler responseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x100) {
                try {
                    // A null response or a payload of the wrong type throws here or below, and the
                    // catch swallows it.
                    WithdrawResponse response = (WithdrawResponse) msg.obj;
                    // A null or empty amounts list leaves the grid as it was instead of clearing
                    // it.
                    if (response.getAmounts() != null && response.getAmounts().size() != 0) {
                        withdraw_RecyclerView.setVisibility(View.VISIBLE);
                        WithdrawAmountAdapter adapter = amountAdapter;
                        List<WithdrawResponse.Amount> amounts = response.getAmounts();
                        // The adapter's list is created on first use, then cleared and refilled in
                        // place, so the adapter keeps the same list object.
                        if (adapter.amounts == null) {
                            adapter.amounts = new ArrayList<>();
                        }
                        adapter.amounts.clear();
                        adapter.amounts.addAll(amounts);
                        amountAdapter.notifyDataSetChanged();
                    }

                    // Level and balance are refreshed even when no amounts came back, using
                    // MaxAdManager's current values, not the response's own level or account
                    // fields.
                    if (MaxAdManager.getInstance().getUserLevel() != 0) {
                        level.setVisibility(View.VISIBLE);
                        level.setText(new StringBuilder("LV")
                                .append(MaxAdManager.getInstance().getUserLevel()).toString());
                    } else {
                        level.setVisibility(View.GONE);
                    }

                    balance.setText(MaxAdManager.getInstance().getCurrency() + MaxAdManager.getInstance().formatBalance());

                } catch (Throwable e) {
                    // ignore malformed responses
                }
            }

        }
    };
}
