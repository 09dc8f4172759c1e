/*
 * Holds an int code and one page of orders as a two-level tree. Each ListsBean carries an order's
 * id, number and status text, plus its own list of GoodsListBean lines. Reading an order's goods
 * means going through lists and then goods_list. Both levels are plain references, returned
 * uncopied, and may be null when unset. Nothing here computes totals, so callers build them from
 * the String quantity and price fields.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * One page of the user's orders with their goods.
 */
public class OrderListResult {
    private int code;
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
     * Each instance is one order; its fields are independent and nothing keeps them consistent
     * with one another.
     */
    public static class ListsBean {
        private int order_id;
        /**
         * The order number is text while order_id is an int; nothing keeps the two in step.
         */
        private String order_sn;
        /**
         * Status comes as ready-made description text with no numeric status field beside it, so
         * code can show it but has no code value to branch on.
         */
        private String order_status_desc;
        /**
         * Per-order list of lines; it is null if never set, so check it before counting or
         * iterating.
         */
        private List<GoodsListBean> goods_list;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_status_desc() {
            return order_status_desc;
        }

        public void setOrder_status_desc(String order_status_desc) {
            this.order_status_desc = order_status_desc;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        /**
         * Nested inside ListsBean so each order holds its own goods lines; being static, an
         * instance needs no enclosing order.
         */
        public static class GoodsListBean {
            private int goods_id;
            private String goods_name;
            private String original_img;
            private String spec_key_name;
            /**
             * goods_num and goods_price are Strings, so a line total needs both parsed and
             * multiplied: for example "2" and "15.50" give 31.00.
             */
            private String goods_num;
            private String goods_price;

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
}
