/*
 * Holds an ad id, a code id, an rMsg string and an integer rType for one request, each with a
 * plain getter and setter.
 */
package com.wellevan.pop.star.net.request;

public class ReqestObject {

        private String adId;

        private String codeId;

        /**
         * The string fields stay null until their setters run.
         */
        private String rMsg;

        /**
         * Defaults to 0 when setrType is never called.
         */
        private int rType;

        /**
         * 广告id
         */
        public String getAdId() {
            return this.adId;
        }

        public String getCodeId() {
            return this.codeId;
        }

        public String getrMsg() {
            return this.rMsg;
        }

        public int getrType() {
            return this.rType;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setCodeId(String codeId) {
            this.codeId = codeId;
        }

        public void setrMsg(String rMsg) {
            this.rMsg = rMsg;
        }

        public void setrType(int rType) {
            this.rType = rType;
        }

}
