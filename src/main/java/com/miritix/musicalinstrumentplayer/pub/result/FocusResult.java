/*
 * Wraps a code and a list of people entries, each holding an id, picture, nickname and three int
 * fields that are stored and read without any checks.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Follows, fans or people to follow; type is set locally (1 follows, 2 others).
 */
public class FocusResult {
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
        private int id;
        private String head_pic;
        private String nickname;
        /**
         * is_or and is_follow are plain ints defaulting to 0; nothing here limits them to
         * particular values.
         */
        private int is_or;
        private int is_follow;
        /**
         * Defaults to 0 when setType is never called; the class does not restrict the value, so
         * any check on it happens in the code that reads it.
         */
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIs_or() {
            return is_or;
        }

        public void setIs_or(int is_or) {
            this.is_or = is_or;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
