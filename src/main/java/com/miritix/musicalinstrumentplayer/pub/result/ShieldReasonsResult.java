/*
 * Holds an int code and a list of DataBean reasons, each an id and text plus a boolean flag that
 * setters change in place. getData() returns the stored list itself, so flipping select on its
 * items changes what every later reader sees.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Reasons offered for hiding an article; select is local to the picker.
 */
public class ShieldReasonsResult {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a String, so matching it against another id uses equals, not ==.
         */
        private String reason_id;
        private String reason;
        /**
         * A boolean, so every new bean starts false unless set. Nothing here keeps only one reason
         * selected, so a single choice has to be enforced wherever the flag is set.
         */
        private boolean select;

        public String getReason_id() {
            return reason_id;
        }

        public void setReason_id(String reason_id) {
            this.reason_id = reason_id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
