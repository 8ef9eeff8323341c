/*
 * Pairs the amount just granted with the resulting balance, each as a whole-number amount and a
 * double dollar figure. The four fields are plain properties, and nothing here ties the reward to
 * the balance.
 */
package com.wellevan.pop.star.net.response;

public class RewardResponse {

    private long   reward;
    private double rewardDollar;
    private long   account;   //账户余额

    private double accountDollar;

    public long getAccount() {
        return account;
    }

    public double getAccountDollar() {
        return accountDollar;
    }

    public long getReward() {
        return reward;
    }

    public double getRewardDollar() {
        return rewardDollar;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public void setAccountDollar(double accountDollar) {
        this.accountDollar = accountDollar;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public void setRewardDollar(double rewardDollar) {
        this.rewardDollar = rewardDollar;
    }
}
