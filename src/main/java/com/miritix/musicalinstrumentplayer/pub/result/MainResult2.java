/*
 * Wraps a code, a message and a list of article entries; each entry carries an int id and string
 * fields, and nothing is parsed or checked.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Article list reply (home feed, search, reading history); also read for code and msg alone.
 */
public class MainResult2 {
    private int code;
    private String msg;
    /**
     * Null until set; a reader that only needs code and msg can ignore it, but one that iterates
     * must check for null first.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int article_id;
        private String title;
        /**
         * A count held as text, so using it as a number needs parsing: Integer.parseInt("15")
         * gives 15, while null or non-numeric text throws NumberFormatException.
         */
        private String comment_num;
        private String or_name;
        private String link;
        private String link_img;
        /**
         * Picture list returned by reference; it may be null or shorter than a layout expects, so
         * check the size before reading, since get(2) on a two-element list throws
         * IndexOutOfBoundsException.
         */
        private List<String> thumb;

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

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getOr_name() {
            return or_name;
        }

        public void setOr_name(String or_name) {
            this.or_name = or_name;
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

        public List<String> getThumb() {
            return thumb;
        }

        public void setThumb(List<String> thumb) {
            this.thumb = thumb;
        }
    }
}
