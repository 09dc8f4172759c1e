package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * Reply that carries a status (1 is success, -1 is failure) and a message.
 */
public class MResult3 {
    private int status;
    private String msg;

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
}
