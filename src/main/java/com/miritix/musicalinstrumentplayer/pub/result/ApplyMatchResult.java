/*
 * Holds a code, a message and a nested bean with the player id.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * A contest entry made; data holds the new player id.
 */
public class ApplyMatchResult {
    private int code;
    private String msg;
    /**
     * data is null until set, so getData().getPlayer_id() needs a null check first; player_id
     * itself defaults to 0.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int player_id;

        public int getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(int player_id) {
            this.player_id = player_id;
        }
    }
}
