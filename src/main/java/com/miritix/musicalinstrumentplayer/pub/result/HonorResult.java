/*
 * Wraps a code and a list of named entries, each with its own list of picture addresses.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Honours of an institution with their pictures.
 */
public class HonorResult {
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
        private String honor_name;
        /**
         * A nested list: each entry in data has its own picture list, which can be null or empty
         * independently of the outer list, so both levels need checks before display.
         */
        private List<String> honor_pic;

        public String getHonor_name() {
            return honor_name;
        }

        public void setHonor_name(String honor_name) {
            this.honor_name = honor_name;
        }

        public List<String> getHonor_pic() {
            return honor_pic;
        }

        public void setHonor_pic(List<String> honor_pic) {
            this.honor_pic = honor_pic;
        }
    }
}
