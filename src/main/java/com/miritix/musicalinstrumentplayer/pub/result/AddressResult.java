/*
 * Wraps a code and a list of address beans. Only the inner ListsBean is Serializable, so a single
 * address, not the whole result, can be put in an Intent extra.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.io.Serializable;
import java.util.List;

/**
 * Shipping addresses of the user; one is handed between screens in an Intent.
 */
public class AddressResult {
    private int code;
    /**
     * lists is null until set, so code that loops over it should check it first.
     */
    private List<ListsBean> lists;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Every field is an int or a String, which keeps default Java serialization working; adding a
     * field of a non-serializable type would make writing the bean into an Intent throw.
     */
    public static class ListsBean implements Serializable {
        private int address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String address;
        /**
         * This is an int rather than a boolean, so callers compare its value instead of testing a
         * flag; it is 0 until set.
         */
        private int is_default;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
