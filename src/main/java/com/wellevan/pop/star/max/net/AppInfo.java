/*
 * Carries one public boolean flag, enAdjust, with a getter and setter.
 */
package com.wellevan.pop.star.max.net;

public class AppInfo {
    public boolean enAdjust;

    public boolean isEnAdjust() {
        return enAdjust;
    }

    public void setEnAdjust(boolean enAdjust) {
        this.enAdjust = enAdjust;
    }
}
