/*
 * Shows a checkout form built from the SettlementResult passed in the launch bundle: the goods
 * list, the goods fee, and the default shipping address when the settlement has one. Picking or
 * adding an address goes through other screens. Their results come back in onActivityResult, which
 * updates address_id either from the returned bean or by refetching the address list and taking
 * its first entry. The pay button posts the order with the current address_id. On success it opens
 * the payment screen and closes this one with RESULT_OK.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.FillOrderGoodsAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.AddressResult;
import com.miritix.musicalinstrumentplayer.pub.result.PostOrderResult;
import com.miritix.musicalinstrumentplayer.pub.result.SettlementResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.MListView;

import java.util.List;

public class FillOrderActivity extends MyActivityBase {

    private SettlementResult settlementResult;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fill_order);
        // Read only here; initModule and initData dereference it with no null check, so the
        // launcher must put a "settlementResult" Serializable in the bundle before this screen is
        // created.
        settlementResult = (SettlementResult) bundle.getSerializable("settlementResult");
    }

    private MListView listView;

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("填写订单");

        ViewTools.setViewClickListener(this, R.id.add_address_layout, this);
        ViewTools.setViewClickListener(this, R.id.address_imf_layout, this);
        ViewTools.setViewClickListener(this, R.id.pay_btn, this);

        listView = findViewById(R.id.listview);

        // Price and total both show the same goods fee; nothing is added to or subtracted from it
        // on this screen.
        ViewTools.setStringToTextView(this, R.id.price_text, "¥ " + settlementResult.getResult().getGoodsFee());
        ViewTools.setStringToTextView(this, R.id.total_text, "¥ " + settlementResult.getResult().getGoodsFee());

    }

    private FillOrderGoodsAdapter adapter;
    /**
     * Stays at its int default 0 until an address is known; set from the settlement's default
     * address or by updateAddress, and sent unchanged by postOrder.
     */
    private int address_id;

    @Override
    public void initData() {
        // Without a default address the add-address prompt stays visible, the address card stays
        // hidden and address_id remains 0.
        if (settlementResult.getAddress() != null) {
            ViewTools.setGone(this, R.id.add_address_layout);
            ViewTools.setVisible(this, R.id.address_imf_layout);
            SettlementResult.AddressBean addressBean = settlementResult.getAddress();
            ViewTools.setStringToTextView(this, R.id.name_text, "收件人：" + addressBean.getConsignee());
            ViewTools.setStringToTextView(this, R.id.phone_text, addressBean.getMobile());
            ViewTools.setStringToTextView(this, R.id.address_text, "收货地址：" + addressBean.getProvince() + addressBean.getCity() + addressBean.getAddress());

            address_id = addressBean.getAddress_id();
        }

        adapter = new FillOrderGoodsAdapter(this, settlementResult.getGoodslist(), fb);
        listView.setAdapter(adapter);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_layout:
                // Results of both navigations are handled in onActivityResult by request code.
                entrance.toAddAddressActivity(null);
                break;
            case R.id.address_imf_layout:
                entrance.toAddressManagerActivity(false);
                break;
            case R.id.pay_btn:
                // The progress dialog opened here is closed by the POST_ORDER branch of success.
                showDialog();
                connect.postOrder(address_id, this);
                break;
        }
        super.onClick(view);
    }

    @Override
    public void success(int requestId, String result) {
        switch (requestId) {
            // Reached after onActivityResult asks for the list following an added address. With
            // code 1 the card replaces the prompt even when the list is empty; the texts and
            // address_id then keep their previous values.
            case MConnect.ADDRESS_LIST:
                dismissDialog();
                try {
                    AddressResult addressResult = AutoParseUtil.getParseResult(result, AddressResult.class);
                    if (addressResult.getCode() == 1) {
                        ViewTools.setGone(this, R.id.add_address_layout);
                        ViewTools.setVisible(this, R.id.address_imf_layout);
                        List<AddressResult.ListsBean> list = addressResult.getLists();
                        if (list.size() != 0) {
                            AddressResult.ListsBean bean = list.get(0);
                            updateAddress(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.POST_ORDER:
                dismissDialog();
                try {
                    PostOrderResult postOrderResult = MGson.fromJson(result, PostOrderResult.class);
                    if (postOrderResult.getCode() == 1) {
                        // The amount handed to the payment screen is the settlement's goods fee,
                        // not a value from the order response.
                        entrance.toPayActivity(postOrderResult.getResult(), settlementResult.getResult().getGoodsFee());

                        // RESULT_OK tells the launching screen that the order was placed before
                        // this one closes; any other code only shows the server message.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showShortToast(postOrderResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestId, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns are ignored, so the shown address and address_id stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.ADDRESS_CODE:
                    showDialog();
                    // This branch reads nothing from data; it refetches the list, and success then
                    // applies the list's first entry.
                    connect.getAddressList(this);
                    break;
                case ActivityEntrance.ADDRESS_MANAGER_CODE:
                    // Expects a "bean" extra and a non-null data intent whenever the result is
                    // RESULT_OK.
                    AddressResult.ListsBean bean = (AddressResult.ListsBean) data.getSerializableExtra("bean");
                    updateAddress(bean);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same text format as initData, so the card and address_id always describe the same
     * address.
     */
    private void updateAddress(AddressResult.ListsBean bean) {
        ViewTools.setStringToTextView(this, R.id.name_text, "收件人：" + bean.getConsignee());
        ViewTools.setStringToTextView(this, R.id.phone_text, bean.getMobile());
        ViewTools.setStringToTextView(this, R.id.address_text, "收货地址：" + bean.getProvince() + bean.getCity() + bean.getAddress());

        address_id = bean.getAddress_id();
    }
}
