/*
 * Lists system messages with pull-to-refresh. The first load runs from initData, after the adapter
 * is bound to the empty list. Each SYSTEM_NEWS reply is parsed into SystemNewsResult; on code 1
 * its data is appended to list, and the adapter is then redrawn. Refresh replaces list with an
 * empty one and repeats the request, so only the latest server result is shown.
 */
package com.miritix.musicalinstrumentplayer.activity.my.message;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.SystemNewsAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.SystemNewsResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class SystemNewsActivity extends MyActivityBase implements XListView.IXListViewListener{
    private XListView listView;
    private SystemNewsAdapter adapter;
    private ArrayList<SystemNewsResult.DataBean> list = new ArrayList<>();
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("系统消息");
        listView = findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        adapter = new SystemNewsAdapter(this,list);
        listView.setAdapter(adapter);
        getList();
    }
    
    /**
     * Shows the loading dialog, which success dismisses when the SYSTEM_NEWS reply arrives.
     */
    private void getList() {
        showDialog();
        connect.getSystemNews(this);
    }

    @Override
    public void setSpecialListener() {
        
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
        case MConnect.SYSTEM_NEWS:
            dismissDialog();
            // Both list spinners stop before parsing, so the pull header resets even on a parse
            // error. A parse error shows the data-error toast instead.
            listView.stopLoadMore();
            listView.stopRefresh();
            try {
                SystemNewsResult mResult = AutoParseUtil.getParseResult(result, SystemNewsResult.class);
                if(mResult.getCode()==1) {
                    list.addAll(mResult.getData());
                }
                adapter.dataChange(list);
            } catch (Exception e) {
                e.printStackTrace();
                showDataErrorToast();
            }
            break;
        }
        // The base class sees every reply, including request codes this switch ignores.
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
}
