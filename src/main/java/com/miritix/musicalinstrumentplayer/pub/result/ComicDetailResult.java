/*
 * Holds a code and a list of post beans. The list type is used even for a single post, so readers
 * take index 0 only after checking that data is non-null and non-empty.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * One post of a user's page (data holds the one post).
 */
public class ComicDetailResult {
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

    /**
     * Holds the author's nickname and picture with the post's time, text, link and images. Every
     * field except thumb is a String, so counters such as click need parsing before any
     * arithmetic.
     */
    public static class DataBean {
        private String nickname;
        private String head_pic;
        /**
         * Kept as a String; this class neither parses nor formats it.
         */
        private String publish_time;
        private String content;
        private String link;
        /**
         * thumb is null until set and may be empty, so check its size before indexing.
         */
        private List<String> thumb;
        private String click;
        private String comment_num;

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

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public void setThumb(List<String> thumb) {
            this.thumb = thumb;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }
    }
}
