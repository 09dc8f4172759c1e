/*
 * Wraps a code and a list of comment entries, each holding ids, author fields, text, a score as
 * text, an int field and a boolean. The boolean has no counterpart among the other fields and
 * starts false on every new entry, so a freshly filled list has nothing selected.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Judges' comments on an entry; select is local to the select mode.
 */
public class MatchingDetailCommentsResult {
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
         * id and player_id are separate ints, both 0 until set.
         */
        private int id;
        private int player_id;
        private String name;
        private String head_pic;
        private String census_register;
        private String ctime;
        private String content;
        /**
         * The score is text, so arithmetic needs parsing: Double.parseDouble("8.5") gives 8.5,
         * null makes parseDouble throw NullPointerException and non-numeric text throws
         * NumberFormatException.
         */
        private String fraction;
        private int is_best;
        /**
         * A primitive boolean, so it is false until setSelect(true) runs; changing one entry
         * leaves the others unchanged, so keeping only one selected, if required, is up to the
         * caller.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(int player_id) {
            this.player_id = player_id;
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

        public String getCensus_register() {
            return census_register;
        }

        public void setCensus_register(String census_register) {
            this.census_register = census_register;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFraction() {
            return fraction;
        }

        public void setFraction(String fraction) {
            this.fraction = fraction;
        }

        public int getIs_best() {
            return is_best;
        }

        public void setIs_best(int is_best) {
            this.is_best = is_best;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
