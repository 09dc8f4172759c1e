/*
 * Holds a response with an integer code and one data object carrying two lists: age groups, each
 * with an integer id, a name and minimum and maximum ages, and entries of type PayerResBean. All
 * methods just store or return fields, and no list is created by default, so data and both lists
 * stay null until set.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import com.miritix.musicalinstrumentplayer.pub.entity.PayerResBean;
import java.util.List;

/**
 * Age groups of a contest and one page of entries of a group.
 */
public class WorksResult {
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
        private List<GroupListBean> group_list;
        /**
         * Entries reuse PayerResBean from the entity package rather than a type of their own.
         */
        private List<PayerResBean> list;

        public List<GroupListBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupListBean> group_list) {
            this.group_list = group_list;
        }

        public List<PayerResBean> getList() {
            return list;
        }

        public void setList(List<PayerResBean> list) {
            this.list = list;
        }

        public static class GroupListBean {
            private int id;
            private String name;
            /**
             * Both age bounds are strings, so any comparison with an age needs a parse first,
             * which fails on non-numeric text.
             */
            private String min_age;
            private String max_age;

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

            public String getMin_age() {
                return min_age;
            }

            public void setMin_age(String min_age) {
                this.min_age = min_age;
            }

            public String getMax_age() {
                return max_age;
            }

            public void setMax_age(String max_age) {
                this.max_age = max_age;
            }
        }
    }
}
