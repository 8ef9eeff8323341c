/*
 * Holds an account balance as a whole-number amount plus a decimal dollar figure, read and written
 * only through plain getters and setters with no checks.
 */
package com.wellevan.pop.star.net.response;

public class AccountResponse {

    private long  account;      //账户余额
    private double accountDollar;

    public long getAccount() {
        return account;
    }

    public double getAccountDollar() {
        return accountDollar;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public void setAccountDollar(double accountDollar) {
        this.accountDollar = accountDollar;
    }
}
