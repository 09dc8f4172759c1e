/*
 * A flat bean with no nested types: code, msg and an int result that defaults to 0 when never set,
 * so a 0 result cannot be told apart from an unset one.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * A placed order; result is the order id.
 */
public class PostOrderResult {
    private int code;
    private String msg;
    private int result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
