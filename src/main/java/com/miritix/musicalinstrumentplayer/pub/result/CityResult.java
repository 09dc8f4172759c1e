/*
 * Holds a code and a list of beans, each with id, name and level as Strings. The same bean type
 * serves for both provinces and cities, and level is the field that can tell them apart.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.io.Serializable;
import java.util.List;

/**
 * Provinces (level 1) or the cities of a province; a picked one is handed back in an Intent.
 */
public class CityResult {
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

    /**
     * Serializable so that a chosen bean can go in an Intent extra; its three String fields keep
     * default serialization working.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String level;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
