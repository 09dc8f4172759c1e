/*
 * Holds an int code and a list of AdlistBean items, each with a single ad_code String; no other
 * fields are mapped here.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Shop front page banners; the goods sections are read from the raw list.
 */
public class ShopResult {
    private int code;
    private List<AdlistBean> adlist;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AdlistBean> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdlistBean> adlist) {
        this.adlist = adlist;
    }

    public static class AdlistBean {
        /**
         * The only field per banner; a null means it was never set.
         */
        private String ad_code;

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }
    }
}
