/*
 * Shows a pull-to-refresh list of users to add and lets the user follow one from a row button.
 * initModule binds a FocusAdapter to list, initData requests page 1, and replies come back through
 * success keyed by MConnect codes. ADD_FRIEND_LIST replies are appended to list. A FOCUS_AUTHOR
 * reply toasts the server message, and on code 1 marks the activity RESULT_OK and reloads from
 * page 1. Each request opens the progress dialog, and the matching case in success closes it.
 */
package com.miritix.musicalinstrumentplayer.activity;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.FocusAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnFocusClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.FocusResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class AddFriendActivity extends MyActivityBase implements XListView.IXListViewListener {

    private XListView listView;
    private FocusAdapter adapter;
    /**
     * 1-based page number sent to getAddFriendList. onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page = 1;

    /**
     * The click handler indexes this list by adapter position, so it must be the list last given
     * to the adapter. onRefresh swaps in a fresh instance and passes it on right away.
     */
    private ArrayList<FocusResult.DataBean> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("添加好友");
        listView = findViewById(R.id.listview);
        // Pull-up loading is off, so pulling only reaches this class through onRefresh.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new FocusAdapter(getActivity(),list,fb);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getList();
    }

    private void getList() {
        showDialog();
        connect.getAddFriendList(page,this);
    }

    @Override
    public void setSpecialListener() {
        adapter.setOnFocusClickListener(new OnFocusClickListener() {
            @Override
            public void onFocusClick(int position) {
                // Position maps straight into list. The id, the row's is_or value and a fixed 1 go
                // to focusAuthor, and the reply arrives as FOCUS_AUTHOR.
                FocusResult.DataBean dataBean = list.get(position);
                showDialog();
                connect.focusAuthor(dataBean.getId(),dataBean.getIs_or(),1,AddFriendActivity.this);
            }
        });
    }

    @Override
    public void success(int code, String result) {
        switch (code) {
            case MConnect.FOCUS_AUTHOR:
                dismissDialog();
                try {
                    MResult2 mResult = AutoParseUtil.getParseResult(result,MResult2.class);
                    showShortToast(mResult.getMsg());
                    // setResult(RESULT_OK) lets the opener know a follow changed. onRefresh then
                    // reloads from page 1 so the row shows its new state.
                    if (mResult.getCode() == 1) {
                        setResult(RESULT_OK);
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.ADD_FRIEND_LIST:
                dismissDialog();
                // Both indicators are stopped whichever gesture started the request.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    FocusResult focusResult = AutoParseUtil.getParseResult(result,FocusResult.class);
                    if (focusResult.getCode() == 1) {
                        // Pages accumulate by appending. On a code other than 1 nothing is added,
                        // but the adapter is still refreshed with the current list.
                        list.addAll(focusResult.getData());
                        // Every entry, including those from earlier pages, is set to type 2 before
                        // the adapter sees it.
                        for (FocusResult.DataBean dataBean : list) {
                            dataBean.setType(2);
                        }
                    }
                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        // The base handler runs after the local cases for every code, including codes not handled
        // here.
        super.success(code, result);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // A new empty list is given to the adapter at once, so the screen clears before the page-1
        // reply arrives.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {
        page ++;
        getList();
    }
}
