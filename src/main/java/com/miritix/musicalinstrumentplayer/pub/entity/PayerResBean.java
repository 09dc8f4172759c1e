/*
 * Carries one player row: ids, name, picture, place, cover image and counters, as plain fields
 * with getters and setters and no logic.
 */
package com.miritix.musicalinstrumentplayer.pub.entity;

/**
 * One contest entry (player) in a list; match_id is set locally.
 */
public class PayerResBean {
    /**
     * Both ids are ints and stay 0 until set.
     */
    private int id;
    private int match_id;
    private String name;
    private String head_pic;
    private String province;
    private String city;
    private String link_img;
    /**
     * zan_count is an int, while comment_count and looker are Strings, so code that adds to or
     * compares the latter must parse them first.
     */
    private int zan_count;
    private String comment_count;
    private String looker;
    /**
     * is_zan is an int, not a boolean, so callers compare its value rather than call an is-getter;
     * it is 0 until set.
     */
    private int is_zan;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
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

    public String getLink_img() {
        return link_img;
    }

    public void setLink_img(String link_img) {
        this.link_img = link_img;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getLooker() {
        return looker;
    }

    public void setLooker(String looker) {
        this.looker = looker;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
