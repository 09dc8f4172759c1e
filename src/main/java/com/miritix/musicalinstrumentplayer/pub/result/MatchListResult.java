/*
 * Wraps a code, a message and a list of contest entries, each an int id and status with name,
 * cover and time limit as strings, all stored and returned unchanged.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Contests, all or found by name.
 */
public class MatchListResult {
    private int code;
    private String msg;
    /**
     * Null until set and returned by reference, so a reader that clears or appends to it changes
     * this object's list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String cover;
        /**
         * Defaults to 0 if never set; the class accepts any int, so turning a status into a label
         * happens in whatever code reads it.
         */
        private int status;
        private String time_limit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }
    }
}
