/*
 * Models a list of favourites, each pairing a favourite record with an ArtBean for the saved
 * article and a UsersBean for its author. The select flag sits beside the other fields and starts
 * false, so a screen can mark items without keeping a second list. Values are plain fields reached
 * through getters, and lists and nested beans stay null until set.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * The user's favourites, each with its article and author; select is local.
 */
public class BackupResult {
    private int code;
    /**
     * A null data means no list was set, so code that loops over it should check first.
     */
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
         * favorite_id and ctime are Strings while article_id is an int, so comparing or sorting by
         * them needs parsing.
         */
        private String favorite_id;
        private String ctime;
        private ArtBean art;
        private UsersBean users;
        /**
         * Starts false for each bean. It is not part of either nested bean, so marking a favourite
         * leaves its article and author untouched.
         */
        private boolean select;

        public String getFavorite_id() {
            return favorite_id;
        }

        public void setFavorite_id(String favorite_id) {
            this.favorite_id = favorite_id;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public ArtBean getArt() {
            return art;
        }

        public void setArt(ArtBean art) {
            this.art = art;
        }

        public UsersBean getUsers() {
            return users;
        }

        public void setUsers(UsersBean users) {
            this.users = users;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Holds the saved article: its text, a link with its image, a thumb list of Strings and
         * three counters kept as Strings.
         */
        public static class ArtBean {
            private int article_id;
            private String content;
            private String link;
            private String link_img;
            /**
             * thumb is null until set and may be empty, so callers should check both before
             * reading index 0.
             */
            private List<String> thumb;
            /**
             * click, good_num and comment_num are Strings, so increments need parsing; for
             * example, "12" must become 12 before adding 1 gives 13.
             */
            private String click;
            private String good_num;
            private String comment_num;

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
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

            public String getClick() {
                return click;
            }

            public void setClick(String click) {
                this.click = click;
            }

            public String getGood_num() {
                return good_num;
            }

            public void setGood_num(String good_num) {
                this.good_num = good_num;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }
        }

        /**
         * Holds only the author's nickname and picture address.
         */
        public static class UsersBean {
            private String nickname;
            private String head_pic;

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
    }
}
