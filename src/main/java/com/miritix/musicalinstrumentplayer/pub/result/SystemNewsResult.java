/*
 * Holds an int code and a list of DataBean messages, each with an int mid, type and content text,
 * and a ctime String. The list keeps the order it was set in and is returned without copying.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * System messages of the user.
 */
public class SystemNewsResult {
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
         * The only numeric field per message; it reads 0 if never set, which cannot be told apart
         * from a real 0.
         */
        private int mid;
        private String message_type;
        private String message_content;
        /**
         * Time text as given, with no parsing here. Sorting by it as a String matches time order
         * only if every value shares one fixed-width layout.
         */
        private String ctime;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getMessage_type() {
            return message_type;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
