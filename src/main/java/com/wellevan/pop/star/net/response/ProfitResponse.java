/*
 * Describes one reward result: an int flag, a whole-number reward with its dollar value, an int
 * telling whether an ad should be shown, and a free-form extra data string.
 */
package com.wellevan.pop.star.net.response;

public class ProfitResponse {

    private int    isNew;
    private long   reward;
    private double rewardDollar;

    private int    showAdv;   //是否需要展示广告
    private String extData;

    public String getExtData() {
        return extData;
    }

    public int getIsNew() {
        return isNew;
    }

    public long getReward() {
        return reward;
    }

    public double getRewardDollar() {
        return rewardDollar;
    }

    public int getShowAdv() {
        return showAdv;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    /**
     * The parameter is named newMoney but writes isNew; the value is stored unchanged.
     */
    public void setIsNew(int newMoney) {
        this.isNew = newMoney;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public void setRewardDollar(double rewardDollar) {
        this.rewardDollar = rewardDollar;
    }

    public void setShowAdv(int showAdv) {
        this.showAdv = showAdv;
    }
}
