/*
 * Carries a user's registration time, user id, a tab number, an attribution flag and a PriceRule
 * object. Each field is a plain getter and setter pair with no validation, so unset fields keep
 * Java's defaults: 0, false or null.
 */
package com.wellevan.pop.star.net.response;

import com.wellevan.pop.star.max.net.PriceRule;

public class DataResponse {

    private long registerTime;
    private PriceRule rules      ;
    private int      tab;
    private String   userId;
    private boolean  needAttribution;

    public long getRegisterTime() {
        return registerTime;
    }

    public PriceRule getRules() {
        return rules;
    }

    public int getTab() {
        return tab;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The boolean getter uses the is- prefix, so bean-style mappers see the property as
     * needAttribution.
     */
    public boolean isNeedAttribution() {
        return needAttribution;
    }

    public void setNeedAttribution(boolean needAttribution) {
        this.needAttribution = needAttribution;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setRules(PriceRule rules) {
        this.rules = rules;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
