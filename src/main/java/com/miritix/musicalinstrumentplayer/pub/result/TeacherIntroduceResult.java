/*
 * Holds a response made of an integer code and a list of teacher entries, each entry four strings
 * for an id, a name, a class and a picture. Every method only stores or returns a field, with no
 * checks, so nothing here validates the code or the entries.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Teachers of an institution.
 */
public class TeacherIntroduceResult {
    private int code;
    /**
     * The list reference is kept as given and stays null until setData runs, so callers must
     * handle null.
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
        private String teacher_id;
        private String teacher_name;
        private String teacher_class;
        private String teacher_pic;

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_class() {
            return teacher_class;
        }

        public void setTeacher_class(String teacher_class) {
            this.teacher_class = teacher_class;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public void setTeacher_pic(String teacher_pic) {
            this.teacher_pic = teacher_pic;
        }
    }
}
