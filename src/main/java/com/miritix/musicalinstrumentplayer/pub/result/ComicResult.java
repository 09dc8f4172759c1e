/*
 * Holds a reply made of a numeric code, one InformationBean describing a user and a list of
 * DataBean posts. Each part is filled through setters and read back through getters, with no
 * checks or copying in between. Nothing here validates or changes values: int fields start at 0
 * and object fields start null until set, so readers must handle a null information or data.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * A user's page: the user and the user's posts.
 */
public class ComicResult {
    /**
     * Starts at 0 until setCode runs; the class itself gives no meaning to any value.
     */
    private int code;
    private InformationBean information;
    /**
     * Null until setData is called; getData returns this same list object, so adding or removing
     * through it changes what every later getData caller sees.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InformationBean getInformation() {
        return information;
    }

    public void setInformation(InformationBean information) {
        this.information = information;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class InformationBean {
        private String nickname;
        private String head_pic;
        /**
         * follow_count and fans_count have getters but no setters, so code using this class can
         * read them but never assign them through it; they stay null unless filled some other way.
         */
        private String follow_count;
        private String fans_count;

        public String getFollow_count() {
            return follow_count;
        }

        public String getFans_count() {
            return fans_count;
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
    }

    /**
     * One post; unlike the profile counts, good_num and click are ints here, so they default to 0
     * rather than null when never set.
     */
    public static class DataBean {
        private int article_id;
        private String nickname;
        private String head_pic;
        private String publish_time;
        private String content;
        private String link;
        private String link_img;
        /**
         * Image addresses, stored as given; null until set and returned by reference, so callers
         * should check for null and for an empty list before showing a first image.
         */
        private List<String> thumb;
        private int good_num;
        private int click;

        public int getArticle_id() {
            return article_id;
        }

        public void setArticle_id(int article_id) {
            this.article_id = article_id;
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

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }
    }
}
