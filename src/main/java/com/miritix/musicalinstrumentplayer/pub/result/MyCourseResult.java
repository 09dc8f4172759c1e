/*
 * Holds an int code and the list of sign-ups as DataBean items, with just the fields needed for a
 * list row. The list is stored by reference and returned as is; when unset it is null.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Courses the user has signed up for.
 */
public class MyCourseResult {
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
         * Int id of a sign-up, the only field here with no counterpart in MyCourseDetail.DataBean;
         * it defaults to 0 if never set.
         */
        private int enrol_id;
        private String organization_name;
        private String enrol_class;
        private String ctime;

        public int getEnrol_id() {
            return enrol_id;
        }

        public void setEnrol_id(int enrol_id) {
            this.enrol_id = enrol_id;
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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
