/*
 * Carries one detail record: an int code plus a DataBean whose getters return exactly what the
 * setters stored. Unset fields stay 0 or null, including data itself, so getData() needs a null
 * check before use.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * One training institution and whether the user follows it.
 */
public class MechanismDetailResult {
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
         * Held as an int here, while MechanismResult.DataBean holds the same-named id as a String.
         * Moving an id from a list entry to this bean needs Integer.parseInt, which throws on a
         * null or non-numeric value.
         */
        private int organization_id;
        private String organization_name;
        private String imgurl;
        private String phone;
        private String organization_address;
        /**
         * A String, so changing the count by one means parsing it and writing back a String.
         */
        private String fans_number;
        /**
         * An int rather than a boolean; setting it does not touch fans_number, so any change to
         * that count has to be made separately.
         */
        private int is_follow;

        public int getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(int organization_id) {
            this.organization_id = organization_id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrganization_address() {
            return organization_address;
        }

        public void setOrganization_address(String organization_address) {
            this.organization_address = organization_address;
        }

        public String getFans_number() {
            return fans_number;
        }

        public void setFans_number(String fans_number) {
            this.fans_number = fans_number;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
