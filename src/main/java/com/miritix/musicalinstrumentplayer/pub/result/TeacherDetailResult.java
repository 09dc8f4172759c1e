/*
 * Holds an int code and one DataBean made of three List<String> fields and a note String. Each
 * list is stored and returned by reference, so the three can have any lengths, including different
 * ones. Any of them may be null when unset, so loop over each only after its own null check.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * One teacher: photos, talent and student showcase items, note.
 */
public class TeacherDetailResult {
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
        private List<String> teacher_pic;
        /**
         * teacher_active and teacher_students hold plain strings with no per-item title or type,
         * so an item's meaning comes only from which list it is in.
         */
        private List<String> teacher_active;
        private List<String> teacher_students;
        private String teacher_note;

        public List<String> getTeacher_pic() {
            return teacher_pic;
        }

        public void setTeacher_pic(List<String> teacher_pic) {
            this.teacher_pic = teacher_pic;
        }

        public List<String> getTeacher_active() {
            return teacher_active;
        }

        public void setTeacher_active(List<String> teacher_active) {
            this.teacher_active = teacher_active;
        }

        public List<String> getTeacher_students() {
            return teacher_students;
        }

        public void setTeacher_students(List<String> teacher_students) {
            this.teacher_students = teacher_students;
        }

        public String getTeacher_note() {
            return teacher_note;
        }

        public void setTeacher_note(String teacher_note) {
            this.teacher_note = teacher_note;
        }
    }
}
