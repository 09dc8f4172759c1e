/*
 * Shows the shopping cart and lets the user tick rows, change quantities, delete items and check
 * out the ticked rows. Ticks and quantities live only on the row beans in list until checkout,
 * when every row's id, tick state and quantity are sent in one JSON array. The settlement reply is
 * assembled into a SettlementResult and handed to the fill-order screen. After each tick, quantity
 * change or select-all, the adapter is redrawn, the total recomputed and the select-all icon
 * updated. A delete goes to the server and then reloads the whole cart, and a RESULT_OK from the
 * order screen closes the cart with RESULT_OK too.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.ShoppingCartAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnCartOperateListener;
import com.miritix.musicalinstrumentplayer.pub.result.CartListResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.SettlementResult;
import com.google.gson.Gson;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends MyActivityBase implements OnCartOperateListener, XListView.IXListViewListener {

    private XListView listView;
    private ShoppingCartAdapter adapter;
    /**
     * Row beans shared with the adapter. Refresh replaces them with a new list, which the cart
     * reply then fills.
     */
    private ArrayList<CartListResult.ListBean.GoodsinfoBean> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_cart);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("购物车");
        listView = findViewById(R.id.listview);
        ViewTools.setViewClickListener(this, R.id.all_select_layout, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        adapter = new ShoppingCartAdapter(this, list, fb);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Load-more is off because the whole cart comes in one request, and onLoadMore does
        // nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getShoppingCartList(this);
    }

    @Override
    public void setSpecialListener() {
        adapter.setOnCartOperateListener(this);
    }

    @Override
    public void onItemClick(int position) {
        CartListResult.ListBean.GoodsinfoBean bean = list.get(position);
        if (bean.isSelect()) {
            bean.setSelect(false);
        } else {
            bean.setSelect(true);
        }
        adapter.dataChange(list);
        getTheTotalPrice();
        // Called to update the select-all icon; its return value is not used here.
        isAllSelect();
    }

    @Override
    public void onSubClick(int position) {
        CartListResult.ListBean.GoodsinfoBean bean = list.get(position);
        int piece = Integer.parseInt(bean.getGoods_num());
        // Quantity never drops below 1 here, so "3" becomes "2" and "1" stays "1".
        if (piece > 1) {
            piece = piece - 1;
        }
        // The new quantity is stored only on the bean, and it reaches the server as goods_num at
        // checkout.
        bean.setGoods_num(piece + "");
        adapter.dataChange(list);
        getTheTotalPrice();
    }

    @Override
    public void onAddClick(int position) {
        CartListResult.ListBean.GoodsinfoBean bean = list.get(position);
        int piece = Integer.parseInt(bean.getGoods_num());
        // No upper limit is applied.
        piece = piece + 1;
        bean.setGoods_num(piece + "");
        adapter.dataChange(list);
        getTheTotalPrice();
    }

    @Override
    public void onDelClick(int position) {
        CartListResult.ListBean.GoodsinfoBean bean = list.get(position);
        showDialog();
        // The server deletes the row by its cart id, and the list is reloaded only once it
        // confirms.
        connect.deleteGoods(bean.getId(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:
                try {
                    boolean isSelectGoods = false;
                    JSONArray data = new JSONArray();
                    // Every row is sent, not only the ticked ones, with cart_select "1" or "0".
                    // For two rows where the first is ticked with 2 pieces, this gives one object
                    // with cart_select "1" and goods_num "2" and one with cart_select "0".
                    for (CartListResult.ListBean.GoodsinfoBean bean : list) {
                        JSONObject object = new JSONObject();
                        object.put("cart_id", bean.getId());
                        if (bean.isSelect()) {
                            object.put("cart_select", "1");
                            isSelectGoods = true;
                        } else {
                            object.put("cart_select", "0");
                        }
                        object.put("goods_num", bean.getGoods_num());
                        data.put(object);
                    }
                    if (!isSelectGoods) {
                        showShortToast("请至少选择一个商品进行结算");
                        // Returning here also skips super.onClick(v) below.
                        return;
                    }
                    showDialog();
                    connect.settlement(data.toString(), this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.all_select_layout:
                // With an empty cart, isAllSelect returns true, so a tap calls setAllSelect(false)
                // and shows the unticked icon.
                if (isAllSelect()) {
                    setAllSelect(false);
                } else {
                    setAllSelect(true);
                }
                adapter.dataChange(list);
                getTheTotalPrice();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Sums quantity times price for selected rows only, exactly. A double always prints a decimal
     * part, so 2 × "19.5" shows "¥ 39.0", 3 × "19.9" shows "¥ 59.7" and nothing selected shows
     * "¥ 0.0".
     */
    private void getTheTotalPrice() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartListResult.ListBean.GoodsinfoBean bean : list) {
            if (bean.isSelect()) {
                total = total.add(new BigDecimal(bean.getPrice())
                        .multiply(new BigDecimal(Integer.parseInt(bean.getGoods_num()))));
            }
        }
        ViewTools.setStringToTextView(this, R.id.all_count_text, "¥ " + total.doubleValue());
    }

    /**
     * 判断是否全部选中
     */
    private boolean isAllSelect() {
        // The loop has no early exit and checks every row. Any unticked row makes the result
        // false, and an empty list leaves it true.
        boolean isAllSelect = true;
        for (CartListResult.ListBean.GoodsinfoBean bean : list) {
            if (!bean.isSelect()) {
                isAllSelect = false;
            }
        }
        if (isAllSelect) {
            ViewTools.setImageViewBackround(this, R.id.all_select_img, R.mipmap.select);
        } else {
            ViewTools.setImageViewBackround(this, R.id.all_select_img, R.mipmap.select_false);
        }
        return isAllSelect;
    }

    private void setAllSelect(boolean isSelect) {
        for (CartListResult.ListBean.GoodsinfoBean bean : list) {
            bean.setSelect(isSelect);
        }
        if (isSelect) {
            ViewTools.setImageViewBackround(this, R.id.all_select_img, R.mipmap.select);
        } else {
            ViewTools.setImageViewBackround(this, R.id.all_select_img, R.mipmap.select_false);
        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.SHOPPING_CART_LIST:
                dismissDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    CartListResult parseResult = AutoParseUtil.getParseResult(result, CartListResult.class);
                    if (parseResult.getCode() == 1) {
                        // Appends to list, which starts empty on the first load and which
                        // onRefresh empties before each reload, so rows are not repeated.
                        list.addAll(parseResult.getList().getGoodsinfo());
                        adapter.dataChange(list);
                        getTheTotalPrice();
                        // Refreshes the total and the select-all icon for the new rows.
                        isAllSelect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;

            case MConnect.SETTLEMENT:
                dismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // Built by hand from the JSON, with result, address and goodslist each read
                    // and parsed separately.
                    SettlementResult parseResult = new SettlementResult();
                    parseResult.setCode(MJsonUtil.getInt(object, "code"));
                    if (parseResult.getCode()==1){
                        String result2 = MJsonUtil.getString(object, "result");
                        SettlementResult.ResultBean resultBean = MGson.fromJson(result2, SettlementResult.ResultBean.class);
                        parseResult.setResult(resultBean);
                        String address = MJsonUtil.getString(object, "address");
                        // An empty address string leaves the address unset in parseResult.
                        if (!address.equals("")) {
                            SettlementResult.AddressBean addressBean = MGson.fromJson(address, SettlementResult.AddressBean.class);
                            parseResult.setAddress(addressBean);
                        }
                        JSONArray goodslist = MJsonUtil.getJSONArray(object, "goodslist");
                        List<SettlementResult.GoodslistBean> goods = new ArrayList<>();
                        int size = goodslist.length();
                        for (int i = 0; i < size; i++) {
                            // getString yields each element's JSON text, which Gson then parses
                            // into a goods bean.
                            String good = goodslist.getString(i);
                            SettlementResult.GoodslistBean goodslistBean = new Gson().fromJson(good, SettlementResult.GoodslistBean.class);
                            goods.add(goodslistBean);
                        }
                        parseResult.setGoodslist(goods);
                        // A code other than 1 opens nothing and shows no message.
                        entrance.toFillOrderActivity(parseResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;

            case MConnect.DELETE_GOODS:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    if (parseResult.getCode() == 1) {
                        // Reloads the whole cart, which drops any ticks and quantity edits made on
                        // the old beans.
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            default:
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        // Assigning a new list and passing it to the adapter clears the rows before the reload
        // fills them.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // When the flow started under ORDER_CODE returns RESULT_OK, the cart also finishes
                // with RESULT_OK and passes the success on to whatever opened it.
                case ActivityEntrance.ORDER_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
