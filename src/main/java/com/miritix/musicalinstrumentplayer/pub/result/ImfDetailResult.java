/*
 * Wraps a code and a single DataBean for one article: its text and pictures, its author fields,
 * several counts and three int state fields. Counts are Strings while those state fields and or_id
 * are ints, so the two groups behave differently when unset: counts read back null, the int fields
 * read back 0.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * One article with its author and the user's like, favourite and follow state.
 */
public class ImfDetailResult {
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
        private String title;
        private String publish_time;
        /**
         * click, good_num, bad_number and comment_num are text, so changing a count locally needs
         * a parse and a format, for example Integer.parseInt("7") + 1 gives 8, stored back as "8";
         * a null or non-numeric value makes parseInt throw NumberFormatException.
         */
        private String click;
        private String head_pic;
        private String or_name;
        /**
         * An int, unlike or_name, so it defaults to 0 rather than null.
         */
        private int or_id;
        private String good_num;
        private String bad_number;
        private String content;
        private String comment_num;
        /**
         * is_favorite, is_follow and is_praise are plain ints with setters, so their state can be
         * changed on this object; the class accepts any int, not only 0 or 1.
         */
        private int is_favorite;
        private int is_follow;
        private int is_praise;
        /**
         * Picture list returned by reference and null until set; check both null and size before
         * indexing, since get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<String> thumb;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getOr_name() {
            return or_name;
        }

        public void setOr_name(String or_name) {
            this.or_name = or_name;
        }

        public int getOr_id() {
            return or_id;
        }

        public void setOr_id(int or_id) {
            this.or_id = or_id;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getBad_number() {
            return bad_number;
        }

        public void setBad_number(String bad_number) {
            this.bad_number = bad_number;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public void setThumb(List<String> thumb) {
            this.thumb = thumb;
        }
    }
}
