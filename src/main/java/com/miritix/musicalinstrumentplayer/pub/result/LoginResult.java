/*
 * Holds status, msg and a nested ResultBean with one token string; unlike most sibling replies it
 * uses status and result instead of code and data.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * Login and register reply; result holds the token on status 1.
 */
public class LoginResult {
    private int status;
    private String msg;
    /**
     * Null until set, so getResult().getToken() throws NullPointerException when setResult was
     * never called.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
