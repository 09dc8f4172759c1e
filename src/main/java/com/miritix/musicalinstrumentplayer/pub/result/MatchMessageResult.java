/*
 * Wraps a code and a list of message entries. Each entry mixes ids, a name and cover, int state
 * fields, video and image addresses, a comment, a time and a count, all held as given with no
 * checks or derived values.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * The user's contest messages, as player (type 1) or judge.
 */
public class MatchMessageResult {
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
         * match_id, player_id and group_id are separate ints that each default to 0, so an entry
         * can carry one id without the others; code that needs all three must check each.
         */
        private int match_id;
        private int player_id;
        private int group_id;
        private String name;
        private String cover;
        private int status;
        /**
         * An int with no range check; an unexpected value is stored and returned like any other,
         * so branching on it needs a default case.
         */
        private int type;
        private String video_url;
        private String link_img;
        /**
         * Another int field beside status; both default to 0 and are independent, so setting one
         * never changes the other.
         */
        private int audit_status;
        /**
         * Null until set; a reader showing it should check for null before calling string methods
         * such as isEmpty.
         */
        private String rest_comment;
        private String match_time;
        /**
         * An int count, so it reads as 0, not as missing, for an entry where it was never set.
         */
        private int player_num;

        public int getMatch_id() {
            return match_id;
        }

        public void setMatch_id(int match_id) {
            this.match_id = match_id;
        }

        public int getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(int player_id) {
            this.player_id = player_id;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getLink_img() {
            return link_img;
        }

        public void setLink_img(String link_img) {
            this.link_img = link_img;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getRest_comment() {
            return rest_comment;
        }

        public void setRest_comment(String rest_comment) {
            this.rest_comment = rest_comment;
        }

        public String getMatch_time() {
            return match_time;
        }

        public void setMatch_time(String match_time) {
            this.match_time = match_time;
        }

        public int getPlayer_num() {
            return player_num;
        }

        public void setPlayer_num(int player_num) {
            this.player_num = player_num;
        }
    }
}
