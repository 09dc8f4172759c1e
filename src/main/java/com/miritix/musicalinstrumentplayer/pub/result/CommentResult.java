/*
 * Wraps a numeric code and a list of comment entries, each a plain holder of display strings with
 * no logic beyond get and set.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Comments others made on the user's posts.
 */
public class CommentResult {
    private int code;
    /**
     * Null until set and distinct from an empty list, so a reader that iterates it needs a null
     * check first.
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
        private String link_img;
        private String nickname;
        private String head_pic;
        private String content;
        /**
         * Time is kept as the raw String supplied, with no parsing or format check, so sorting by
         * it compares text, not moments.
         */
        private String ctime;

        public String getLink_img() {
            return link_img;
        }

        public void setLink_img(String link_img) {
            this.link_img = link_img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
