// Backend server stand-in (not the real server): the shop's calls (goods, cart, settlement, orders,
// payment, shipping addresses), and the payment service's notice that an order was paid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.done;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class ShopRoutes {

    static final int PAGE_SIZE = 6;
    /** Goods of a category on the shop's front page. */
    static final int FRONT_SIZE = 4;
    static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成"};
    static final String GOODS = "/api/goods/apian", SHOP = "/api/goods/api";

    static void register(StubServer s) {
        // getShopMain: the ads, and one section per category keyed "1", "2"...
        s.route(GOODS, "getmail", r -> {
            JsonObject list = new JsonObject();
            int n = 0;
            for (JsonElement e : s.arr("goods_categories")) {
                JsonObject cat = e.getAsJsonObject().deepCopy();
                JsonArray goods = ofCategory(s, cat.get("catid").getAsInt());
                cat.add("goodslist", s.page(goods, 1, FRONT_SIZE));
                list.add(String.valueOf(++n), cat);
            }
            JsonObject o = ok();
            o.add("adlist", s.arr("goods_ads"));
            o.add("list", list);
            return o;
        });
        // getMoreGoods: one page of a category.
        s.route(GOODS, "getmailmore", r -> with("goodslist", s.page(ofCategory(s, r.i("cat_id")), r.i("page"), PAGE_SIZE)));
        // getGoodsDetail: prices, and the spec groups with the price of each combination.
        s.route(GOODS, "getgoodsdetail", r -> {
            JsonObject g = s.find("goods", "goods_id", r.i("goodsid"));
            if (g == null) {
                return fail("商品不存在");
            }
            JsonObject d = row(g);
            String min = g.get("shop_price").getAsString(), max = min;
            JsonObject attrs = new JsonObject();
            if (g.has("prices")) {
                JsonObject dict = new JsonObject();
                min = null;
                for (Map.Entry<String, JsonElement> p : g.getAsJsonObject("prices").entrySet()) {
                    String price = p.getValue().getAsString();
                    min = min == null || Double.parseDouble(price) < Double.parseDouble(min) ? price : min;
                    max = Double.parseDouble(price) > Double.parseDouble(max) ? price : max;
                    JsonObject item = new JsonObject();
                    item.addProperty("key", p.getKey());
                    item.addProperty("key_name", specName(g, p.getKey()));
                    item.addProperty("price", price);
                    dict.add(p.getKey(), item);
                }
                attrs.add("filter_spec", g.get("spec"));
                attrs.add("dictionaries", dict);
            }
            d.addProperty("minprice", min);
            d.addProperty("maxprice", max);
            d.add("assure", g.has("assure") ? g.get("assure") : new JsonArray());
            d.addProperty("goods_content", g.has("goods_content") ? g.get("goods_content").getAsString() : "");
            d.add("attrs", attrs);
            return with("list", d);
        });
        // addToShoppingCart and buyNow: the same goods and spec again adds to that row.
        s.route(SHOP, "addCart", r -> {
            JsonObject user = r.needUser();
            JsonObject g = s.find("goods", "goods_id", r.i("goodsid"));
            String spec = r.s("goods_spec");
            if (g == null || r.i("goods_num") < 1) {
                return fail("商品不存在");
            }
            if (g.has("prices") ? !g.getAsJsonObject("prices").has(spec) : !spec.isEmpty()) {
                return fail("请选择商品规格");
            }
            JsonObject cart = null;
            for (JsonObject c : mine(s, "carts", user)) {
                if (c.get("goods_id").getAsInt() == g.get("goods_id").getAsInt() && c.get("spec_key").getAsString().equals(spec)) {
                    cart = c;
                }
            }
            if (cart == null) {
                cart = new JsonObject();
                cart.addProperty("id", s.nextId("carts"));
                cart.add("uid", user.get("id"));
                cart.addProperty("goods_id", g.get("goods_id").getAsInt());
                cart.addProperty("spec_key", spec);
                cart.addProperty("goods_num", 0);
                s.arr("carts").add(cart);
            }
            cart.addProperty("goods_num", cart.get("goods_num").getAsInt() + r.i("goods_num"));
            return done("已加入购物车");
        });
        // getShoppingCartList
        s.route(SHOP, "cartlist", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : mine(s, "carts", r.needUser())) {
                JsonObject g = s.find("goods", "goods_id", c.get("goods_id").getAsInt());
                String spec = c.get("spec_key").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("id", c.get("id").getAsString());
                row.addProperty("name", (g.get("goods_name").getAsString() + " " + specName(g, spec)).trim());
                row.add("original_img", g.get("original_img"));
                row.addProperty("price", price(g, spec));
                row.addProperty("goods_num", c.get("goods_num").getAsString());
                rows.add(row);
            }
            JsonObject list = new JsonObject();
            list.add("goodsinfo", rows);
            return with("list", list);
        });
        // deleteGoods: one cart row.
        s.route(SHOP, "delcart", r -> {
            JsonObject c = own(s, "carts", "id", r.i("id"), r.needUser());
            if (c == null) {
                return fail("商品不在购物车中");
            }
            s.arr("carts").remove(c);
            return done("删除成功");
        });
        // settlement: keeps each row's quantity and selection; the total of the selected rows.
        s.route(SHOP, "go_settle", r -> {
            JsonObject user = r.needUser();
            for (JsonElement e : JsonParser.parseString(r.s("data")).getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                JsonObject c = own(s, "carts", "id", d.get("cart_id").getAsInt(), user);
                if (c != null && d.get("goods_num").getAsInt() > 0) {
                    c.addProperty("goods_num", d.get("goods_num").getAsInt());
                    c.addProperty("selected", "1".equals(d.get("cart_select").getAsString()));
                }
            }
            List<JsonObject> picked = selected(s, user);
            if (picked.isEmpty()) {
                return fail("请至少选择一个商品进行结算");
            }
            JsonArray goods = new JsonArray();
            for (JsonObject c : picked) {
                goods.add(orderGoods(s, cartGoods(s, c)));
            }
            JsonObject o = ok();
            JsonObject result = new JsonObject();
            result.addProperty("goodsFee", fee(goods));
            o.add("result", result);
            for (JsonObject a : mine(s, "addresses", user)) {
                if (a.get("is_default").getAsInt() == 1) {
                    o.add("address", a);
                }
            }
            o.add("goodslist", goods);
            return o;
        });
        // postOrder: an unpaid order of the settled rows, which leave the cart.
        s.route(SHOP, "addorder", r -> {
            JsonObject user = r.needUser();
            JsonObject a = own(s, "addresses", "address_id", r.i("address_id"), user);
            if (a == null) {
                return fail("请选择收货地址");
            }
            List<JsonObject> picked = selected(s, user);
            if (picked.isEmpty()) {
                return fail("没有要结算的商品");
            }
            JsonObject order = new JsonObject();
            int id = s.nextId("shop_orders", "order_id");
            order.addProperty("order_id", id);
            order.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            order.add("uid", user.get("id"));
            order.addProperty("status", 0);
            JsonArray goods = new JsonArray();
            for (JsonObject c : picked) {
                goods.add(cartGoods(s, c));
                s.arr("carts").remove(c);
            }
            order.addProperty("goods_fee", fee(goods));
            order.add("goods", goods);
            JsonObject to = a.deepCopy();
            to.remove("is_default");
            order.add("address", to);
            s.arr("shop_orders").add(order);
            JsonObject o = done("提交订单成功");
            o.addProperty("result", id);
            return o;
        });
        // pay: what the payment SDK needs for an unpaid order. The order is paid only when the
        // payment service sends its notice (below).
        s.route(SHOP, "payorder", r -> {
            JsonObject order = own(s, "shop_orders", "order_id", r.i("order_id"), r.needUser());
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.get("status").getAsInt() != 0) {
                return fail("订单已支付");
            }
            String sn = order.get("order_sn").getAsString();
            JsonObject o = ok();
            if ("alipay".equals(r.s("paytype"))) {
                o.addProperty("code_str", "out_trade_no=" + sn + "&total_amount=" + order.get("goods_fee").getAsInt()
                        + "&notify_url=http://api-server.example/api/goods/notify");
            } else if ("weixin".equals(r.s("paytype"))) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx-stand-in");
                wx.addProperty("partnerid", "shop");
                wx.addProperty("prepayid", sn);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("paySign", Integer.toHexString((sn + wx.get("noncestr").getAsString()).hashCode()));
                o.add("code_str", wx);
            } else {
                return fail("请选择支付方式");
            }
            return o;
        });
        // The payment service's notice (its notify_url): the order is paid and waits for shipping.
        s.route("/api/goods/notify", null, r -> {
            for (JsonElement e : s.arr("shop_orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("order_sn").getAsString().equals(r.s("out_trade_no")) && "TRADE_SUCCESS".equals(r.s("trade_status"))) {
                    order.addProperty("status", Math.max(order.get("status").getAsInt(), 1));
                    return ok();
                }
            }
            return fail("订单不存在");
        });
        // getOrderList(page, type): newest first; type 1 is the shipped orders, awaiting receipt.
        s.route(SHOP, "orderlist", r -> {
            List<JsonObject> all = mine(s, "shop_orders", r.needUser());
            all.sort((a, b) -> b.get("order_id").getAsInt() - a.get("order_id").getAsInt());
            JsonArray rows = new JsonArray();
            for (JsonObject order : all) {
                int status = order.get("status").getAsInt();
                if (r.i("type") == 1 && status != 2) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("order_id", order.get("order_id"));
                row.add("order_sn", order.get("order_sn"));
                row.addProperty("order_status_desc", STATUS[status]);
                JsonArray goods = new JsonArray();
                for (JsonElement e : order.getAsJsonArray("goods")) {
                    goods.add(orderGoods(s, e.getAsJsonObject()));
                }
                row.add("goods_list", goods);
                rows.add(row);
            }
            return with("lists", s.page(rows, r.i("page"), PAGE_SIZE));
        });
        // delOrder
        s.route(SHOP, "del_order", r -> {
            JsonObject order = own(s, "shop_orders", "order_id", r.i("order_id"), r.needUser());
            if (order == null) {
                return fail("订单不存在");
            }
            s.arr("shop_orders").remove(order);
            return done("删除成功");
        });
        // getAddressList(): the default first.
        s.route(SHOP, "addrlist", r -> {
            List<JsonObject> all = mine(s, "addresses", r.needUser());
            all.sort((a, b) -> b.get("is_default").getAsInt() - a.get("is_default").getAsInt());
            JsonArray rows = new JsonArray();
            all.forEach(rows::add);
            return with("lists", rows);
        });
        // addAddress: a user's first address is the default. No province or city is sent.
        s.route(SHOP, "addadder", r -> {
            JsonObject user = r.needUser();
            JsonObject a = new JsonObject();
            a.addProperty("address_id", s.nextId("addresses", "address_id"));
            a.add("uid", user.get("id"));
            a.addProperty("province", "");
            a.addProperty("city", "");
            a.addProperty("is_default", mine(s, "addresses", user).isEmpty() ? 1 : 0);
            fill(a, r);
            s.arr("addresses").add(a);
            return done("添加成功");
        });
        s.route(SHOP, "editadder", r -> {
            JsonObject a = own(s, "addresses", "address_id", r.i("id"), r.needUser());
            if (a == null) {
                return fail("地址不存在");
            }
            fill(a, r);
            return done("修改成功");
        });
        // delAddress: when the default goes, the next address becomes the default.
        s.route(SHOP, "deleaddr", r -> {
            JsonObject user = r.needUser();
            JsonObject a = own(s, "addresses", "address_id", r.i("id"), user);
            if (a == null) {
                return fail("地址不存在");
            }
            s.arr("addresses").remove(a);
            List<JsonObject> rest = mine(s, "addresses", user);
            if (a.get("is_default").getAsInt() == 1 && !rest.isEmpty()) {
                rest.get(0).addProperty("is_default", 1);
            }
            return done("删除成功");
        });
        // setDefaultAddress: one default per user.
        s.route(SHOP, "setadder", r -> {
            JsonObject user = r.needUser();
            JsonObject a = own(s, "addresses", "address_id", r.i("id"), user);
            if (a == null) {
                return fail("地址不存在");
            }
            for (JsonObject other : mine(s, "addresses", user)) {
                other.addProperty("is_default", other == a ? 1 : 0);
            }
            return done("设置成功");
        });
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    private static void fill(JsonObject a, Req r) {
        a.addProperty("consignee", r.s("consignee"));
        a.addProperty("mobile", r.s("mobile"));
        a.addProperty("address", r.s("address"));
    }

    /** The goods of a category as list rows. */
    private static JsonArray ofCategory(StubServer s, int catId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.arr("goods")) {
            if (e.getAsJsonObject().get("cat_id").getAsInt() == catId) {
                rows.add(row(e.getAsJsonObject()));
            }
        }
        return rows;
    }

    private static JsonObject row(JsonObject g) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"goods_id", "goods_name", "original_img", "shop_price"}) {
            row.add(key, g.get(key));
        }
        return row;
    }

    /** The unit price of the goods with that spec key ("" for goods without specs). */
    private static String price(JsonObject g, String spec) {
        return g.has("prices") ? g.getAsJsonObject("prices").get(spec).getAsString() : g.get("shop_price").getAsString();
    }

    /** "颜色:黑色 尺寸:41寸" for the key "2_4". */
    private static String specName(JsonObject g, String key) {
        StringBuilder name = new StringBuilder();
        for (String id : key.isEmpty() ? new String[0] : key.split("_")) {
            for (JsonElement group : g.getAsJsonArray("spec")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("list")) {
                    if (item.getAsJsonObject().get("item_id").getAsString().equals(id)) {
                        name.append(name.length() == 0 ? "" : " ").append(group.getAsJsonObject().get("name").getAsString())
                                .append(":").append(item.getAsJsonObject().get("item").getAsString());
                    }
                }
            }
        }
        return name.toString();
    }

    /** An order line from a cart row, at today's price. */
    private static JsonObject cartGoods(StubServer s, JsonObject c) {
        JsonObject line = new JsonObject();
        line.add("goods_id", c.get("goods_id"));
        line.add("spec_key", c.get("spec_key"));
        line.add("goods_num", c.get("goods_num"));
        line.addProperty("goods_price", price(s.find("goods", "goods_id", c.get("goods_id").getAsInt()), c.get("spec_key").getAsString()));
        return line;
    }

    /** An order line as the screens show it. */
    private static JsonObject orderGoods(StubServer s, JsonObject line) {
        JsonObject g = s.find("goods", "goods_id", line.get("goods_id").getAsInt());
        JsonObject row = row(g);
        row.addProperty("spec_key_name", specName(g, line.get("spec_key").getAsString()));
        row.addProperty("goods_num", line.get("goods_num").getAsString());
        row.add("goods_price", line.get("goods_price"));
        return row;
    }

    private static int fee(JsonArray lines) {
        double fee = 0;
        for (JsonElement e : lines) {
            fee += e.getAsJsonObject().get("goods_num").getAsInt() * e.getAsJsonObject().get("goods_price").getAsDouble();
        }
        return (int) Math.round(fee);
    }

    private static List<JsonObject> selected(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine(s, "carts", user)) {
            if (c.has("selected") && c.get("selected").getAsBoolean()) {
                out.add(c);
            }
        }
        return out;
    }

    /** The user's elements of db[key]. */
    private static List<JsonObject> mine(StubServer s, String key, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(key)) {
            if (e.getAsJsonObject().get("uid").getAsInt() == user.get("id").getAsInt()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The element of db[key] with that id, if it is the user's; else null. */
    private static JsonObject own(StubServer s, String key, String idKey, int id, JsonObject user) {
        JsonObject o = s.find(key, idKey, id);
        return o != null && o.get("uid").getAsInt() == user.get("id").getAsInt() ? o : null;
    }
}
