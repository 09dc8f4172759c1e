/*
 * Holds one entry as a mutable bean: an int code beside a DataBean whose getters return exactly
 * what the setters stored. Nothing is checked or converted on the way in or out. Fields never set
 * keep Java defaults: 0 for int, and null for String and for data itself. Check getData() for null
 * before reading any nested field.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * One contest entry with the user's part in judging it.
 */
public class MatchingDetailResult {
    /**
     * A plain int, so an absent value reads as 0; what each value means is decided outside this
     * class.
     */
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

    /**
     * Static nested, so it can be created without an outer instance; each setter overwrites its
     * field with no validation.
     */
    public static class DataBean {
        private int group_id;
        private String name;
        private String head_pic;
        private int status;
        private String province;
        private String city;
        /**
         * Held as a String rather than a number, so averaging or comparing needs a parse first. A
         * null or non-numeric value makes that parse throw.
         */
        private String comment_avg;
        /**
         * looker and comment_count are Strings while zan_count is an int, so only zan_count can be
         * stepped directly. The other two need a parse, a change and a re-format.
         */
        private String looker;
        private String comment_count;
        private int zan_count;
        /**
         * is_zan and the four is_ fields below are ints, not booleans, so code tests them against
         * numbers; an unset one reads 0.
         */
        private int is_zan;
        private String video_url;
        /**
         * No method ties these flags together, so any combination of values can be set at once.
         */
        private int is_group_rater;
        private int is_comment;
        private int is_player;
        private int is_selection;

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

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getComment_avg() {
            return comment_avg;
        }

        public void setComment_avg(String comment_avg) {
            this.comment_avg = comment_avg;
        }

        public String getLooker() {
            return looker;
        }

        public void setLooker(String looker) {
            this.looker = looker;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public int getZan_count() {
            return zan_count;
        }

        public void setZan_count(int zan_count) {
            this.zan_count = zan_count;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getIs_group_rater() {
            return is_group_rater;
        }

        public void setIs_group_rater(int is_group_rater) {
            this.is_group_rater = is_group_rater;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public int getIs_player() {
            return is_player;
        }

        public void setIs_player(int is_player) {
            this.is_player = is_player;
        }

        public int getIs_selection() {
            return is_selection;
        }

        public void setIs_selection(int is_selection) {
            this.is_selection = is_selection;
        }
    }
}
