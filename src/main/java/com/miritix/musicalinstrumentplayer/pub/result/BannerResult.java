/*
 * Holds a code and a list of beans with one image address each.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Banner images of an institution.
 */
public class BannerResult {
    private int code;
    /**
     * data is null until set, so callers should check it before reading images.
     */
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
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
