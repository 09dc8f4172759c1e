/*
 * Holds an int code and one DataBean with message_type and message_content, the same two Strings a
 * SystemNewsResult.DataBean carries, but without its mid or ctime. data is null until set.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * One system message.
 */
public class SystemNewsDetailResult {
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
        /**
         * A String, not an enum, so any value can be stored. Branching on it means comparing text,
         * and equals is case-sensitive.
         */
        private String message_type;
        private String message_content;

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
    }
}
