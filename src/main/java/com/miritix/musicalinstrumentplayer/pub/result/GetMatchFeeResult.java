/*
 * Wraps a code and a single DataBean whose only field is the fee as a String.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * The entry fee of a contest.
 */
public class GetMatchFeeResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text and null until set, so a reader must check for null before parsing it into
         * a number.
         */
        private String entry_fee;

        public String getEntry_fee() {
            return entry_fee;
        }

        public void setEntry_fee(String entry_fee) {
            this.entry_fee = entry_fee;
        }
    }
}
