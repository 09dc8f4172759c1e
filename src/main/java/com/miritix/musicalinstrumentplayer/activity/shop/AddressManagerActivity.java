/*
 * Lists the user's saved addresses and has two roles, chosen by the isEdit bundle flag. In edit
 * mode, tapping a row opens AddAddressActivity for that address; otherwise the tapped address is
 * returned to the caller as the "bean" extra. The list loads on start and on pull-to-refresh. It
 * also reloads after a default address is set and after a RESULT_OK comes back under ADDRESS_CODE.
 * Every reload swaps list for a new empty one before the ADDRESS_LIST request, whose code-1 reply
 * fills it.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.AddressAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.AddressOperateListener;
import com.miritix.musicalinstrumentplayer.pub.result.AddressResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class AddressManagerActivity extends MyActivityBase implements XListView.IXListViewListener {
    private XListView listView;
    private AddressAdapter adapter;
    private ArrayList<AddressResult.ListsBean> list = new ArrayList<>();
    /**
     * Read once in onCreateView. Bundle.getBoolean returns false when the key is missing, which
     * selects picker mode.
     */
    private boolean isEdit;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_manager);
        isEdit = bundle.getBoolean("isEdit");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("地址管理");
        ViewTools.setViewClickListener(this, R.id.add_address_layout, this);
        listView = findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        adapter = new AddressAdapter(this, list);
        listView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getAddressList(this);
    }

    @Override
    public void setSpecialListener() {
        // Uses the adapter built in initData, so the adapter must already exist when this runs.
        adapter.setAddressOperateListener(new AddressOperateListener() {
            
            @Override
            public void onItemClick(int position) {
                // The position indexes the current list field, which was last handed to the
                // adapter through dataChange.
                AddressResult.ListsBean bean = list.get(position);
                if (isEdit) {
                    entrance.toAddAddressActivity(bean);
                } else {
                    // Picker mode: the chosen bean goes back under "bean" with RESULT_OK, and this
                    // screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDefaultClick(int position) {
                AddressResult.ListsBean bean = list.get(position);
                // No loading dialog is shown for this request, although the SET_DEFAULT_ADDRESS
                // reply calls dismissDialog.
                connect.setDefaultAddress(bean.getAddress_id(), AddressManagerActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_address_layout:
            entrance.toAddAddressActivity(null);
            break;

        default:
            break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
        case MConnect.ADDRESS_LIST:
            dismissDialog();
            listView.stopLoadMore();
            listView.stopRefresh();
            try {
                AddressResult mResult = AutoParseUtil.getParseResult(result, AddressResult.class);
                // On a non-1 code, dataChange is skipped and the list stays as the empty one that
                // onRefresh already pushed.
                if (mResult.getCode() == 1) {
                    list.addAll(mResult.getLists());
                    adapter.dataChange(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDataErrorToast();
            }
            break;
        case MConnect.SET_DEFAULT_ADDRESS:
            dismissDialog();
            try {
                MResult2 mResult = AutoParseUtil.getParseResult(result, MResult2.class);
                if (mResult.getCode() == 1) {
                    // A full reload, instead of changing rows in place, shows the new default as
                    // the server has stored it.
                    onRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDataErrorToast();
            }
            break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case ActivityEntrance.ADDRESS_CODE:
                // AddAddressActivity returns RESULT_OK after any successful add, edit or delete,
                // so reloading here shows the change.
                onRefresh();
                break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
