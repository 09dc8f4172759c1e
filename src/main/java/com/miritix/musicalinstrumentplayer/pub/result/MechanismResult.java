/*
 * Wraps a list response: an int code, a String msg and a list of DataBean entries, each a plain
 * holder set and read field by field. The setter keeps the list reference it is given rather than
 * copying it, so later changes to that list show through getData(). An unset list reads null, not
 * empty, so iterate only after a null check.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * Training institutions near a place or matching a name.
 */
public class MechanismResult {
    private int code;
    private String msg;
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
        /**
         * Held as a String here, though MechanismDetailResult.DataBean stores the id as an int;
         * the two need a conversion to be compared.
         */
        private String organization_id;
        private String organization_name;
        private String organization_address;
        private String imgurl;
        /**
         * Holds several category strings per entry; it is null when unset, and each call returns
         * the same list reference.
         */
        private List<String> cat_type;
        /**
         * Text rather than a number, so sorting by distance needs parsing; the list keeps whatever
         * order it was set in.
         */
        private String distance;

        public String getOrganization_id() {
            return organization_id;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public String getOrganization_address() {
            return organization_address;
        }

        public void setOrganization_address(String organization_address) {
            this.organization_address = organization_address;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public List<String> getCat_type() {
            return cat_type;
        }

        public void setCat_type(List<String> cat_type) {
            this.cat_type = cat_type;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
