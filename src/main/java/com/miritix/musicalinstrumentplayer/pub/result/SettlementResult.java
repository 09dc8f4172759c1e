/*
 * Groups a cart's settlement beside an int code: a ResultBean with the fee, an AddressBean and a
 * list of GoodslistBean lines. The outer class and every nested class implement Serializable, so a
 * whole instance can pass through Java serialization as one object graph. No serialVersionUID is
 * declared, so the runtime computes one from the class shape. Adding or removing fields changes
 * it, and an instance serialized before the change then fails to read back with
 * InvalidClassException. Nothing here recomputes the fee from the goods lines.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.io.Serializable;
import java.util.List;

/**
 * A settled cart, handed to the order screen: total, default address, goods.
 */
public class SettlementResult implements Serializable {
    private int code;
    /**
     * This field's type must stay Serializable; a type that is not would make writing the outer
     * object throw NotSerializableException.
     */
    private ResultBean result;
    /**
     * May be null when no address was set, so check it before using the address fields.
     */
    private AddressBean address;
    /**
     * Declared as List, which is not itself Serializable. Serialization succeeds only if the list
     * object actually stored is serializable, as ArrayList is.
     */
    private List<GoodslistBean> goodslist;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    /**
     * Serializable on its own, because serializing the outer object walks into this field.
     */
    public static class ResultBean implements Serializable {
        /**
         * Held as an int, so it takes whole numbers only, unlike the String goods_price of each
         * line; comparing the two needs a conversion.
         */
        private int goodsFee;

        public int getGoodsFee() {
            return goodsFee;
        }

        public void setGoodsFee(int goodsFee) {
            this.goodsFee = goodsFee;
        }
    }

    /**
     * Static nested and Serializable in its own right, since the outer class's serialization
     * reaches it through address.
     */
    public static class AddressBean implements Serializable {
        /**
         * Int id of the address, kept apart from the five text fields below; it defaults to 0 when
         * unset.
         */
        private int address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String address;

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
    }

    /**
     * Has the same line fields as OrderListResult's goods lines, minus goods_id. It is
     * Serializable so the list's items can be written with the outer object.
     */
    public static class GoodslistBean implements Serializable {
        private String goods_name;
        private String original_img;
        private String spec_key_name;
        /**
         * Quantity and price are text; see goodsFee for how their type differs from the total.
         */
        private String goods_num;
        private String goods_price;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public void setSpec_key_name(String spec_key_name) {
            this.spec_key_name = spec_key_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }
    }
}
