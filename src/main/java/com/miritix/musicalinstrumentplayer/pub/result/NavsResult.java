/*
 * Holds an int code and a list of DataBean pairs, each a numeric cat_id with its cat_name. The
 * list keeps exactly the order it was set in, so anything built from it sees that order.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Home tab categories of the user.
 */
public class NavsResult {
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
         * A tab's id and name live in the same bean, so reorder or filter whole beans to keep each
         * pair together.
         */
        private int cat_id;
        private String cat_name;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
    }
}
