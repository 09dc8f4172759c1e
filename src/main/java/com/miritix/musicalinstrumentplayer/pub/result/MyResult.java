/*
 * Holds an int code and one DataBean of profile fields and counters; getters return exactly what
 * the setters stored. Nothing here derives or checks values, and the counts are not recomputed
 * from any list. data is null until set, so read it only after a null check.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * The logged-in user's profile and counts.
 */
public class MyResult {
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
         * The id is a String here, so comparing it with int ids elsewhere needs a conversion.
         */
        private String user_id;
        private String nickname;
        private String mobile;
        private String head_pic;
        /**
         * An int, and no mapping of its values is defined here. When unset it reads 0, which
         * cannot be told apart from a 0 that was set.
         */
        private int sex;
        /**
         * article_count, follow_count and fans_count are Strings, so they can be shown with no
         * conversion. Changing one by a step needs a parse, an add and a format.
         */
        private String article_count;
        private String follow_count;
        private String fans_count;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getArticle_count() {
            return article_count;
        }

        public void setArticle_count(String article_count) {
            this.article_count = article_count;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }
    }
}
