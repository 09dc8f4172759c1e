/*
 * Wraps a code and a list of article entries, each holding an int article_id plus title, link,
 * image and publish time as strings, all stored and returned unchanged.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Articles an institution has posted.
 */
public class ImfDeliveryResult {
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
         * Defaults to 0 when never set, so this class cannot tell 0 from a missing id.
         */
        private int article_id;
        private String title;
        private String link;
        private String link_img;
        /**
         * Raw text, not parsed; ordering by it compares characters, so "9:00" sorts after "10:00"
         * because '9' comes after '1'.
         */
        private String publish_time;

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink_img() {
            return link_img;
        }

        public void setLink_img(String link_img) {
            this.link_img = link_img;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }
    }
}
