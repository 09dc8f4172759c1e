/*
 * Shows a pull-to-refresh list of comment entries fetched from the server. initModule wires up the
 * XListView, and initData builds the adapter on the shared list and sends the first request.
 * success appends the parsed COMMENTS payload and redraws the list. A refresh swaps in a new empty
 * list, pushes it to the adapter and requests again, so rows never pile up across refreshes.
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

public class CommentsActivity extends MyActivityBase implements XListView.IXListViewListener {
    private XListView listView;
    private MyCommensAdapter adapter;
    /**
     * Backing rows for the adapter. On refresh this field is reassigned rather than cleared, and
     * each new instance is handed to the adapter through dataChange.
     */
    private ArrayList<CommentResult.DataBean> list = new ArrayList<>();
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("评论我的");
        listView = findViewById(R.id.listview);
        // Only pull-to-refresh is enabled, and getList sends no page argument, so each load
        // fetches the whole server result.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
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
            // The dialog and both list spinners are reset before parsing, so they stop even when
            // parsing throws.
            dismissDialog();
            listView.stopLoadMore();
            listView.stopRefresh();
            try {
                CommentResult mResult = AutoParseUtil.getParseResult(result, CommentResult.class);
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
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }
}
