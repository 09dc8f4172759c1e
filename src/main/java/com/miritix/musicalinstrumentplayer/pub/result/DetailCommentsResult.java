/*
 * Carries a code and a list of comment rows, each with its own id, author picture and name, text,
 * time and two int counters, all stored and returned unchanged.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Comments under an article or post.
 */
public class DetailCommentsResult {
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
         * Int fields in this row default to 0 when never set, so this class alone cannot tell a
         * real 0 from an unset value.
         */
        private int comment_id;
        private String user_pic;
        private String user_name;
        private String comment_content;
        /**
         * Raw time string; nothing here parses or checks its format.
         */
        private String ctime;
        private int praise_number;
        /**
         * Kept as an int rather than a boolean, and the class does not restrict it, so any int,
         * not only 0 or 1, can be stored and read back.
         */
        private int is_good;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getPraise_number() {
            return praise_number;
        }

        public void setPraise_number(int praise_number) {
            this.praise_number = praise_number;
        }

        public int getIs_good() {
            return is_good;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }
    }
}
