/*
 * Connects WithDrawActivity's fields and click handler to views found under a given root view. The
 * constructor looks up each id, casts the view and stores it in the activity. It also attaches
 * debounced listeners that forward to OnClick for the back, rule and two payout views. unbind
 * reverses this once, nulling the activity fields and removing the four listeners, and throws if
 * called again.
 */
package com.wellevan.pop.star.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellevan.pop.star.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    public WithDrawActivity target;

    /**
     * These four views are kept only so unbind can detach their listeners; the back and rule views
     * get no activity field at all.
     */
    public View paypalView;
    public View amazonView;
    public View backView;
    public View ruleView;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and castView fails when
        // the view is not a RelativeLayout; the quoted text names the field in that error.
        target.mSystemBar = Utils.castView(Utils.findRequiredView(source, R.id.system_bar, "field 'mSystemBar'"), R.id.system_bar, "field 'mSystemBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ck_paypal, "field 'ckPaypal' and method 'OnClick'");
        target.ckPaypal = Utils.castView(view, R.id.ck_paypal, "field 'ckPaypal'", RelativeLayout.class);
        paypalView = view;
        // DebouncingOnClickListener drops clicks that come too close together before doClick runs,
        // so OnClick's own fast-click check is a second filter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_amazon, "field 'ckAmazon' and method 'OnClick'");
        target.ckAmazon = Utils.castView(view, R.id.ck_amazon, "field 'ckAmazon'", RelativeLayout.class);
        amazonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.balance = Utils.castView(Utils.findRequiredView(source, R.id.balance, "field 'balance'"), R.id.balance, "field 'balance'", TextView.class);
        target.imageOne = Utils.castView(Utils.findRequiredView(source, R.id.tv_1, "field 'imageOne'"), R.id.tv_1, "field 'imageOne'", ImageView.class);
        target.imageTwo = Utils.castView(Utils.findRequiredView(source, R.id.tv_2, "field 'imageTwo'"), R.id.tv_2, "field 'imageTwo'", ImageView.class);
        target.withdraw_RecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.withdraw_RecyclerView, "field 'withdraw_RecyclerView'"), R.id.withdraw_RecyclerView, "field 'withdraw_RecyclerView'", RecyclerView.class);
        target.level = Utils.castView(Utils.findRequiredView(source, R.id.level, "field 'level'"), R.id.level, "field 'level'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rule, "method 'OnClick'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawActivity target = this.target;
        // A second call finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as cleared from this point on.
        this.target = null;

        target.mSystemBar = null;
        target.ckPaypal = null;
        target.ckAmazon = null;
        target.balance = null;
        target.imageOne = null;
        target.imageTwo = null;
        target.withdraw_RecyclerView = null;
        target.level = null;
        // The listeners capture the constructor's target, so they are detached here; otherwise a
        // later click would still call OnClick on the old activity.
        paypalView.setOnClickListener(null);
        paypalView = null;
        amazonView.setOnClickListener(null);
        amazonView = null;
        backView.setOnClickListener(null);
        backView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
    }
}
