/*
 * Robolectric tests for the shop: browsing the front page and paged goods, choosing specs and
 * quantities, cart totals and settlement, order submission and the payment answers, the order
 * list, and the address book. Each test logs in with its own mobile number and reads back the
 * server rows for the matching uid, e.g. 13800001110 with uid 1110, so tests do not see each
 * other's carts, orders or addresses. Screens are reached by clicks from openShop and taken with
 * TestTools.next. Helpers such as settle and submit chain the cart, the order form and the pay
 * screen in that order, and rowsOf, cartNum, lastOrder and defaults filter the server's JSON
 * arrays by uid.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.AddAddressActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.AddressManagerActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.FillOrderActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.GoodsDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.MoreGoodsActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.OrderListActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.PayActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.PaySuccessActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.ShopActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.ShoppingCartActivity;
import com.miritix.musicalinstrumentplayer.fragment.MainFragment;
import com.miritix.musicalinstrumentplayer.fragment.ShopFragment;
import com.miritix.musicalinstrumentplayer.wxapi.WXPayEntryActivity;

import host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void browseShopFrontMoreGoodsAndDetail() throws Exception {
        ShopActivity shop = openShop();
        TestTools.waitForText(shop, "雅马哈F310民谣吉他");
        // The front page lists the categories and the goods with their prices.
        assertTrue(TestTools.texts(shop).containsAll(List.of("吉他", "钢琴", "配件", "¥ 1580", "88键电钢琴")));
        // the banner cycles the three ads of the stand-in: one dot each, two copies for the loop
        Fragment front = shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShopFragment).findFirst().get();
        // The banner's child 0 is the pager and child 1 the row of dots.
        ViewGroup banner = (ViewGroup) front.getChildFragmentManager().findFragmentById(R.id.fragment_cycle).getView();
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        assertEquals(5, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        shop.findViewById(R.id.more_layout).performClick();
        MoreGoodsActivity more = TestTools.next(shop, MoreGoodsActivity.class);
        AbsListView grid = more.findViewById(R.id.gridview);
        // The first page holds six goods.
        TestTools.waitFor("the first page", () -> grid.getCount() == 6);
        // Pulling up at the bottom loads the next page: 6 + 1 = 7.
        drag(more.findViewById(R.id.smart_layout), grid, -400);
        TestTools.waitFor("the second page", () -> grid.getCount() == 7);
        drag(more.findViewById(R.id.smart_layout), grid, 400);
        // Pulling down refreshes from page 1 and replaces the list instead of appending to it.
        TestTools.waitFor("page 1 again", () -> grid.getCount() == 6);

        // The second goods tile opens its detail page.
        grid.getChildAt(1).findViewById(R.id.item_layout).performClick();
        GoodsDetailActivity detail = TestTools.next(more, GoodsDetailActivity.class);
        TestTools.waitForText(detail, "卡马D1C单板吉他");
        assertTrue(TestTools.texts(detail).contains("¥ 1580"));
    }

    @Test
    public void pickSpecsAndQuantityThenAddToCartAndBuyNow() throws Exception {
        TestTools.loginAs("13800001110");
        GoodsDetailActivity detail = openGoods("雅马哈F310民谣吉他");
        // With no spec chosen, the price shows as a range.
        TestTools.waitForText(detail, "¥ 899-999");
        detail.findViewById(R.id.spec_layout).performClick();
        click(detail, "原木色");
        click(detail, "41寸");
        detail.findViewById(R.id.del_btn).performClick();
        detail.findViewById(R.id.add_btn).performClick();
        assertEquals("2", ((EditText) detail.findViewById(R.id.piece_edit)).getText().toString());
        // Two pieces of the chosen spec cost 2 × 959 = 1918.0, inside the 899–999 range shown
        // before.
        assertTrue(TestTools.texts(detail).containsAll(List.of("已选：颜色:原木色 尺寸:41寸", "¥ 1918.0")));
        detail.findViewById(R.id.shopping_cart_btn).performClick();
        TestTools.waitFor("the reply", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart row for goods 1 under spec key 1_4 now holds the two pieces.
        assertEquals(2, cartNum(1110, 1, "1_4"));

        detail.findViewById(R.id.buy_btn).performClick();
        detail.findViewById(R.id.buy_btn).performClick();
        TestTools.waitFor("buy now", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // 2 + 2 = 4, so buying now also adds the chosen quantity to the cart, and only one of the
        // two taps reached it.
        assertEquals(4, cartNum(1110, 1, "1_4"));
        ShoppingCartActivity cart = TestTools.next(detail, ShoppingCartActivity.class);
        TestTools.waitForText(cart, "雅马哈F310民谣吉他 颜色:原木色 尺寸:41寸");
    }

    @Test
    public void aCombinationWithoutPriceIsNotAddedAsThePreviousOne() throws Exception {
        TestTools.loginAs("13800001110");
        GoodsDetailActivity detail = openGoods("雅马哈F310民谣吉他");
        TestTools.waitForText(detail, "¥ 899-999");
        detail.findViewById(R.id.spec_layout).performClick();
        click(detail, "黑色");
        click(detail, "41寸");
        click(detail, "40寸"); // black 40" is not sold
        detail.findViewById(R.id.shopping_cart_btn).performClick();
        long end = System.currentTimeMillis() + 1500;
        // Polls for at most 1.5 s; since no row should appear, the deadline ends the wait.
        AppStart.idleUntil(() -> cartNum(1110, 1, "2_4") > 0 || System.currentTimeMillis() > end);
        // The earlier black 41" pick, key 2_4, must not be added once an unsold size has been
        // tapped.
        assertEquals(0, cartNum(1110, 1, "2_4"));
    }

    @Test
    public void cartTotalsFollowSelectionQuantityAndDeleteThenSettleAndSubmit() throws Exception {
        TestTools.loginAs("13800001111");
        ShopActivity shop = openShop();
        shop.findViewById(R.id.shopping_cart_img).performClick();
        ShoppingCartActivity cart = TestTools.next(shop, ShoppingCartActivity.class);
        ViewGroup rows = cart.findViewById(R.id.listview);
        TestTools.waitForText(cart, "电子调音器");
        cart.findViewById(R.id.post_btn).performClick();
        // Settling with nothing selected is refused.
        assertEquals("请至少选择一个商品进行结算", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.all_select_layout).performClick();
        assertTotal(cart, "¥ 1729.7"); // 1580 + 2 × 45 + 3 × 19.9
        // Row 2's line total: 3 × 19.9 = 59.7.
        assertTrue(TestTools.texts(rows.getChildAt(2)).contains("¥ 59.7"));
        rows.getChildAt(1).findViewById(R.id.add_btn).performClick();
        // One more of the 45 item: 1729.7 + 45 = 1774.7.
        assertTotal(cart, "¥ 1774.7");
        rows.getChildAt(2).findViewById(R.id.del_img).performClick();
        // Deleting reloads the list; the check waits until the deleted goods are gone and the
        // remaining goods are shown.
        TestTools.waitFor("the reload", () -> !TestTools.texts(cart).contains("电子调音器") && TestTools.texts(cart).contains("吉他弦（一套）"));
        assertTotal(cart, "¥ 0.0"); // the reloaded rows are not selected
        // The select-all icon returns to its unselected drawable.
        assertEquals(R.mipmap.select_false, shadowOf(cart.findViewById(R.id.all_select_img).getBackground()).getCreatedFromResId());
        rows.getChildAt(0).findViewById(R.id.item_layout).performClick();
        rows.getChildAt(1).findViewById(R.id.item_layout).performClick();
        rows.getChildAt(1).findViewById(R.id.add_btn).performClick();
        // 1715 = 1580 + 3 × 45 holds only if row 1 reloaded at quantity 2 before this tap.
        assertTotal(cart, "¥ 1715.0"); // 1580 + 3 × 45

        cart.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the settlement", () -> shadowOf(cart).peekNextStartedActivity() != null);
        FillOrderActivity fill = TestTools.next(cart, FillOrderActivity.class);
        // The order form shows the total and the default recipient.
        assertTrue(TestTools.texts(fill).containsAll(List.of("¥ 1715", "收件人：陈买家")));
        fill.findViewById(R.id.address_imf_layout).performClick();
        AddressManagerActivity picker = TestTools.next(fill, AddressManagerActivity.class);
        TestTools.waitForText(picker, "陈先生");
        ((ViewGroup) picker.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.item_layout).performClick();
        TestTools.back(fill, picker);
        assertTrue(TestTools.texts(fill).contains("收件人：陈先生"));

        fill.findViewById(R.id.pay_btn).performClick();
        TestTools.waitFor("the order", () -> fill.isFinishing());
        TestTools.back(cart, fill);
        // Submitting the order also finishes the cart.
        assertTrue(cart.isFinishing());
        JsonObject order = lastOrder(1111);
        assertEquals(1715, order.get("goods_fee").getAsInt());
        assertEquals(2, order.getAsJsonArray("goods").size());
        assertEquals("陈先生", order.getAsJsonObject("address").get("consignee").getAsString());
        // Status 0 is an unpaid order, and the user's cart is emptied.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0, rowsOf("carts", 1111).size());
        // The pay screen, started by the order form, shows the same total.
        PayActivity pay = TestTools.next(fill, PayActivity.class);
        assertTrue(TestTools.texts(pay).contains("¥ 1715"));
    }

    @Test
    public void theBillingStandInsAnswerUnpaidAndTheOrderStaysUnpaid() throws Exception {
        // This account has no address yet, so the order form offers to add one.
        FillOrderActivity fill = settle("13800001112");
        // no address yet: add one from the order screen
        fill.findViewById(R.id.add_address_layout).performClick();
        AddAddressActivity add = TestTools.next(fill, AddAddressActivity.class);
        fillAddress(add, "林买家", "13800001112", "南山区科技园1号");
        add.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the new address", add::isFinishing);
        TestTools.back(fill, add);
        TestTools.waitForText(fill, "收件人：林买家");
        PayActivity pay = submit(fill).get();

        // The payment answers refuse the payment, so the order keeps status 0.
        TestTools.assertPaymentsRefused(pay);
        assertEquals(0, lastOrder(1112).get("status").getAsInt());
    }

    @Test
    public void aPaidAnswerPaysTheOrderAndShowsPaySuccess() throws Exception {
        PayActivity pay = submit(settle("13800001113")).get();
        assertTrue(TestTools.texts(pay).contains("¥ 17200"));
        // Sets the payment answer to paid before the pay button is tapped.
        TestTools.payPaid(pay);

        pay.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the payment", pay::isFinishing);
        // Status 1 marks the order as paid.
        assertEquals(1, lastOrder(1113).get("status").getAsInt());
        PaySuccessActivity done = TestTools.next(pay, PaySuccessActivity.class);
        assertTrue(TestTools.texts(done).contains("¥ 17200"));
    }

    @Test
    public void aPaidWeChatAnswerShowsPaySuccessWhenThePayScreenComesBack() throws Exception {
        ActivityController<PayActivity> pay = submit(settle("13800001119"));
        pay.get().findViewById(R.id.wxpay_layout).performClick();
        pay.get().findViewById(R.id.post_btn).performClick();
        // Choosing WeChat pay starts WXPayEntryActivity instead of finishing the pay screen.
        TestTools.waitFor("WeChat's answer", () -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Pausing the pay screen, as leaving for WeChat would, lets the later resume carry the
        // answer back.
        pay.pause();
        // the WeChat app's answer set to paid, as only a test may
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer.putExtra("errCode", 0)).setup().get().isFinishing());
        // On resume the pay screen sees the paid answer, finishes and opens PaySuccessActivity.
        pay.resume();
        assertTrue(pay.get().isFinishing());
        PaySuccessActivity done = TestTools.next(pay.get(), PaySuccessActivity.class);
        assertTrue(TestTools.texts(done).contains("¥ 499"));
    }

    @Test
    public void ordersPageAwaitingReceiptDeleteAndOpenGoods() throws Exception {
        TestTools.loginAs("13800001114");
        ShopActivity shop = openShop();
        shop.findViewById(R.id.my_layout).performClick();
        // receive_layout opens the order list filtered to orders awaiting receipt.
        shop.findViewById(R.id.receive_layout).performClick();
        OrderListActivity receive = TestTools.next(shop, OrderListActivity.class);
        AbsListView list = receive.findViewById(R.id.listview);
        TestTools.waitForText(receive, "订单号：20240613100007");
        // Exactly one order awaits receipt for this user.
        assertEquals(1, orderRows(receive));
        assertTrue(TestTools.texts(receive).containsAll(List.of("待收货", "颜色:原木色 尺寸:41寸", "¥ 959", "X1")));
        // Tapping the order row opens the detail page of its goods.
        list.getChildAt(0).findViewById(R.id.item_layout).performClick();
        TestTools.waitForText(TestTools.next(receive, GoodsDetailActivity.class), "雅马哈F310民谣吉他");

        shop.findViewById(R.id.order_layout).performClick();
        OrderListActivity all = TestTools.next(shop, OrderListActivity.class);
        AbsListView rows = all.findViewById(R.id.listview);
        TestTools.waitFor("page 1", () -> orderRows(all) == 6);
        // The adapter's view at the last position is the footer, whose load-more text takes the
        // click.
        TestTools.withText(rows.getAdapter().getView(rows.getCount() - 1, null, rows), "加载更多").performClick();
        TestTools.waitFor("page 2", () -> orderRows(all) == 7);

        rows.getChildAt(0).findViewById(R.id.del_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Deletion waits for the positive button of the confirm dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list reloads from page 1: six rows, and the deleted order number is gone.
        TestTools.waitFor("the reload", () -> orderRows(all) == 6 && TestTools.withText(rows, "订单号：20240613100007") == null);
        assertEquals(6, rowsOf("shop_orders", 1114).size());
    }

    @Test
    public void addressesSetDefaultAddEditDelete() throws Exception {
        TestTools.loginAs("13800001115");
        ShopActivity shop = openShop();
        shop.findViewById(R.id.my_layout).performClick();
        shop.findViewById(R.id.address_layout).performClick();
        AddressManagerActivity manager = TestTools.next(shop, AddressManagerActivity.class);
        ViewGroup rows = manager.findViewById(R.id.listview);
        TestTools.waitForText(manager, "周先生");
        TestTools.withText(rows, "设为默认").performClick();
        // After setting the default, the reloaded list puts that address first.
        TestTools.waitFor("the reload", () -> TestTools.withText(rows.getChildAt(0), "周先生") != null);
        assertEquals("默认地址", text(rows.getChildAt(0), R.id.default_text));
        // Exactly one default is left, address 5.
        assertEquals(List.of(5), defaults(1115));

        manager.findViewById(R.id.add_address_layout).performClick();
        AddAddressActivity add = TestTools.next(manager, AddAddressActivity.class);
        add.findViewById(R.id.post_btn).performClick();
        // The fields are checked in order: name, phone, then address.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fillAddress(add, "周太太", "1380000111", "");
        add.findViewById(R.id.post_btn).performClick();
        // A 10-digit phone is refused; the 11-digit one below passes.
        assertEquals("请输入收货人电话", ShadowToast.getTextOfLatestToast());
        fillAddress(add, "周太太", "13800001118", "");
        add.findViewById(R.id.post_btn).performClick();
        assertEquals("请输入收货人地址", ShadowToast.getTextOfLatestToast());
        fillAddress(add, "周太太", "13800001118", "海珠区江南大道");
        ((EditText) add.findViewById(R.id.detail_edit)).setText("3号");
        add.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the new address", add::isFinishing);
        TestTools.back(manager, add);
        TestTools.waitForText(manager, "海珠区江南大道3号");

        // Tapping a row opens the same form in edit mode.
        tap(TestTools.withText(rows, "周太太"));
        AddAddressActivity edit = TestTools.next(manager, AddAddressActivity.class);
        fillAddress(edit, "周女士", "13800001118", "海珠区江南大道3号");
        edit.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the edit", edit::isFinishing);
        TestTools.back(manager, edit);
        TestTools.waitForText(manager, "周女士");

        tap(TestTools.withText(rows, "周女士"));
        AddAddressActivity del = TestTools.next(manager, AddAddressActivity.class);
        // The right title button deletes after a confirm dialog.
        del.findViewById(R.id.title_right_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestTools.waitFor("the delete", del::isFinishing);
        assertEquals(2, rowsOf("addresses", 1115).size());
        // Two addresses remain, and the default is still address 5.
        assertEquals(List.of(5), defaults(1115));
    }

    private static ShopActivity openShop() throws Exception {
        MainActivity main = TestTools.launch();
        // get() throws if MainActivity holds no MainFragment.
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MainFragment).findFirst().get();
        home.getView().findViewById(R.id.shop_text).performClick();
        return TestTools.next(main, ShopActivity.class);
    }

    private static GoodsDetailActivity openGoods(String name) throws Exception {
        ShopActivity shop = openShop();
        TestTools.waitForText(shop, name);
        // The name's own text view may not listen for clicks, so tap walks up to the tile that
        // does.
        tap(TestTools.withText(shop.getWindow().getDecorView(), name));
        return TestTools.next(shop, GoodsDetailActivity.class);
    }

    /** Logs in, opens the cart from the shop, selects all and settles. */
    private static FillOrderActivity settle(String mobile) throws Exception {
        TestTools.loginAs(mobile);
        ShopActivity shop = openShop();
        shop.findViewById(R.id.shopping_cart_img).performClick();
        ShoppingCartActivity cart = TestTools.next(shop, ShoppingCartActivity.class);
        // The list must report more than one row before select-all has anything to select.
        TestTools.waitFor("the cart", () -> ((AbsListView) cart.findViewById(R.id.listview)).getCount() > 1);
        cart.findViewById(R.id.all_select_layout).performClick();
        cart.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the settlement", () -> shadowOf(cart).peekNextStartedActivity() != null);
        return TestTools.next(cart, FillOrderActivity.class);
    }

    private static ActivityController<PayActivity> submit(FillOrderActivity fill) {
        fill.findViewById(R.id.pay_btn).performClick();
        TestTools.waitFor("the order", fill::isFinishing);
        // Returns the controller rather than the activity, so callers can pause and resume the pay
        // screen.
        return TestTools.nextController(fill, PayActivity.class);
    }

    /**
     * Overwrites all three fields; an empty string leaves a field blank to test the form's checks.
     */
    private static void fillAddress(Activity a, String name, String phone, String address) {
        ((EditText) a.findViewById(R.id.name_edit)).setText(name);
        ((EditText) a.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) a.findViewById(R.id.address_edit)).setText(address);
    }

    /** A pull on the refresh layout: up (negative) asks for more, down refreshes. */
    private static void drag(View layout, AbsListView grid, int dy) {
        // Scrolls to the edge the pull starts from: the last item for a pull up, the first for a
        // pull down.
        grid.setSelection(dy < 0 ? grid.getCount() - 1 : 0);
        TestTools.waitFor("the scroll", () -> true);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // From the middle with dy = -400 and y = 500: 500, 460, 300, 100, then the release at 100.
        float[] ys = {y, y + dy / 10f, y + dy / 2f, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // All events share the down time t and are 20 ms apart.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            // Returns the event to the system pool once it has been dispatched.
            e.recycle();
        }
    }

    /** Clicks the nearest view up from this one that listens for clicks. */
    private static void tap(View view) {
        // Walks up to the nearest ancestor with a click listener; if none listens, the cast fails
        // at the non-View root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void click(Activity a, String text) {
        // Clicks the view that TestTools.withText finds under the decor view.
        TestTools.withText(a.getWindow().getDecorView(), text).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertTotal(Activity cart, String total) {
        assertEquals(total, text(cart.getWindow().getDecorView(), R.id.all_count_text));
    }

    private static int orderRows(OrderListActivity a) {
        AbsListView list = a.findViewById(R.id.listview);
        // Footer views, such as the load-more row, are not counted as orders.
        return list.getCount() - ((android.widget.ListView) list).getFooterViewsCount();
    }

    private static List<JsonObject> rowsOf(String key, int uid) {
        List<JsonObject> out = new ArrayList<>();
        // Holds the server's lock while copying matching rows, so the scan cannot interleave with
        // other code that locks the same object.
        synchronized (TestTools.server()) {
            for (JsonElement e : TestTools.server().arr(key)) {
                if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private static int cartNum(int uid, int goodsId, String spec) {
        for (JsonObject c : rowsOf("carts", uid)) {
            if (c.get("goods_id").getAsInt() == goodsId && c.get("spec_key").getAsString().equals(spec)) {
                // The first row matching both goods and spec key is used; 0 means no such row.
                return c.get("goods_num").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject lastOrder(int uid) {
        List<JsonObject> orders = rowsOf("shop_orders", uid);
        // Fails the test when the user has no orders, instead of indexing an empty list.
        assertFalse(orders.isEmpty());
        return orders.get(orders.size() - 1);
    }

    private static List<Integer> defaults(int uid) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject a : rowsOf("addresses", uid)) {
            // Keeps the ids of rows flagged as default, in array order.
            if (a.get("is_default").getAsInt() == 1) {
                ids.add(a.get("address_id").getAsInt());
            }
        }
        return ids;
    }
}
