/*
 * Wraps a code and a single DataBean holding one address string.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * The address where a player uploads the entry video.
 */
public class GetUploadUrlResult {
    private int code;
    /**
     * Null until set, so getData().getUrl() throws NullPointerException when setData was never
     * called.
     */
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
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
