/*
 * Nests the cart in two levels: the result holds a ListBean, which holds the goodsinfo list. Items
 * are reached through getList().getGoodsinfo(), and either level may be null.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import java.util.List;

/**
 * The cart; select is local to the cart screen.
 */
public class CartListResult {
    private int code;
    /**
     * list is a single object rather than an array, and it is null until set.
     */
    private ListBean list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        private List<GoodsinfoBean> goodsinfo;

        public List<GoodsinfoBean> getGoodsinfo() {
            return goodsinfo;
        }

        public void setGoodsinfo(List<GoodsinfoBean> goodsinfo) {
            this.goodsinfo = goodsinfo;
        }

        /**
         * One cart line. id, price and goods_num are Strings, so a line total needs parsing; for
         * example, price "12.50" with goods_num "2" gives 25.00.
         */
        public static class GoodsinfoBean {
            private String id;
            private String name;
            private String original_img;
            private String price;
            private String goods_num;
            /**
             * Starts false, so every line is unselected until a caller sets it.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
