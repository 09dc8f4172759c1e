/*
 * Shows a pull-to-refresh list for the likes screen, using the same adapter and item type as the
 * comments list. It requests data through connect.getComments and handles the MConnect.COMMENTS
 * reply. On that reply the parsed data is appended to list and the adapter is redrawn. A refresh
 * swaps in a new empty list before asking again.
 */
package com.miritix.musicalinstrumentplayer.activity.my.message;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MyCommensAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.CommentResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class NicesActivity extends MyActivityBase implements XListView.IXListViewListener {
    private XListView listView;
    private MyCommensAdapter adapter;
    private ArrayList<CommentResult.DataBean> list = new ArrayList<>();
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("赞我的");
        listView = findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts on the empty list field, and rows appear only after success calls
        // dataChange.
        adapter = new MyCommensAdapter(this,list,fb);
        listView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getComments(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
        case MConnect.COMMENTS:
            dismissDialog();
            listView.stopLoadMore();
            listView.stopRefresh();
            try {
                CommentResult mResult = AutoParseUtil.getParseResult(result, CommentResult.class);
                // A non-1 code adds nothing, but dataChange still runs. A refresh that the server
                // rejects therefore leaves the emptied list on screen.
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
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        // This creates a new instance rather than calling clear(). dataChange hands it to the
        // adapter before the reload, so the old rows disappear at once.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }
}
