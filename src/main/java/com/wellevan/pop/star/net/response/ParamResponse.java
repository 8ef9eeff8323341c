/*
 * Wraps a numeric result code, a message and a data payload kept as one string, with a toString
 * that prints all three for logging.
 */
package com.wellevan.pop.star.net.response;

public class ParamResponse {
    private int resCode;
    private String msg;
    private String data;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getResCode() {
        return resCode;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    @Override
    public String toString() {
        // A null msg or data prints as the word null between quotes; e.g. code 0, msg ok, data
        // null gives ParamResponse{resCode=0, msg='ok', data='null'}.
        StringBuilder builder = new StringBuilder("ParamResponse{resCode=");
        builder.append(resCode);
        builder.append(", msg='");
        builder.append(msg).append('\'').append(", data='");
        return builder.append(data).append('\'').append('}').toString();
    }
}
