/*
 * Holds a load result made of a registration time, a user id and a nested Config. Callers reach
 * the config values through getConf(), which returns null until setConf has been called.
 */
package com.wellevan.pop.star.net.response;

public class LoadResponse {

    private Config conf;
    private long   registerTime;
    private String userId;


    public Config getConf() {
        return conf;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setConf(Config conf) {
        this.conf = conf;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Static nested, so it can be built without an outer LoadResponse; it pairs an int merge count
     * with an audit flag.
     */
    public static class Config {
        private int mergeNum;
        private boolean audit;

        public int getMergeNum() {
            return mergeNum;
        }

        public boolean isAudit() {
            return audit;
        }

        public void setAudit(boolean audit) {
            this.audit = audit;
        }

        public void setMergeNum(int mergeNum) {
            this.mergeNum = mergeNum;
        }
    }
}
