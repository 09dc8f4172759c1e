/*
 * Holds an int code and one DataBean describing a single sign-up in full. Compared with
 * MyCourseResult.DataBean, it adds nickname, mobile and organization_address but has no enrol_id.
 * All values are stored and returned unchanged, and unset ones are null.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * One course sign-up.
 */
public class MyCourseDetail {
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
        private String nickname;
        private String organization_name;
        /**
         * The class name is plain text, not an id, so it cannot be used to look the class up
         * elsewhere.
         */
        private String enrol_class;
        private String organization_address;
        private String mobile;
        /**
         * A time kept as a String with no parsing or format check, so its layout is whatever was
         * set and must match what any date parser expects.
         */
        private String ctime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public String getEnrol_class() {
            return enrol_class;
        }

        public void setEnrol_class(String enrol_class) {
            this.enrol_class = enrol_class;
        }

        public String getOrganization_address() {
            return organization_address;
        }

        public void setOrganization_address(String organization_address) {
            this.organization_address = organization_address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
