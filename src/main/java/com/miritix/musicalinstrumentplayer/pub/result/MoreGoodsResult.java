/*
 * Holds an int code and one page of GoodslistBean items. Nothing here tracks a page number or
 * merges lists, so each page is a separate instance. The setter stores the given list itself, and
 * an unset list is null.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * One page of the goods of a category.
 */
public class MoreGoodsResult {
    private int code;
    private List<GoodslistBean> goodslist;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<GoodslistBean> goodslist) {
        this.goodslist = goodslist;
    }

    public static class GoodslistBean {
        /**
         * Int id of an item; it reads 0 if never set.
         */
        private int goods_id;
        private String goods_name;
        private String original_img;
        /**
         * Price is a String, so it keeps exactly the digits that were set. Totals need a numeric
         * conversion by callers; BigDecimal keeps decimal prices exact, where double may not.
         */
        private String shop_price;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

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

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }
    }
}
