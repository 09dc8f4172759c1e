/*
 * Shows the reading history in a pull-to-refresh list with no paging. getList sends the request.
 * success turns each item's thumbnail paths into full addresses and appends the items to the list.
 * onRefresh first hands the adapter an empty list so the new results do not repeat old ones.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MainAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MainResult2;
import com.google.gson.Gson;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读历史
 */
public class HistoryActivity extends MyActivityBase implements XListView.IXListViewListener {
    private XListView listView;
    private MainAdapter adapter;
    private ArrayList<MainResult2.DataBean> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("阅读历史");
        listView = findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        // The adapter is built here from the list that the first response will fill.
        adapter = new MainAdapter(this, list, fb);
        listView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getHistory(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.HISTORY:
                dismissDialog();
                // The refresh indicator stops whether or not parsing succeeds.
                listView.stopRefresh();
                try {
                    MainResult2 parseResult = new Gson().fromJson(result, MainResult2.class);
                    if (parseResult.getCode() == 1) {
                        // Each item's thumbnail paths get the file-server base prepended, in
                        // order; an item with three paths ends up with three full addresses.
                        for (MainResult2.DataBean bean : parseResult.getData()) {
                            List<String> picList = bean.getThumb();
                            List<String> newPicList = new ArrayList<>();
                            int size = picList.size();
                            for (int i = 0; i < size; i++) {
                                newPicList.add("http://files.example" + picList.get(i));
                            }
                            bean.setThumb(newPicList);
                        }
                        // Items are appended, not replaced, so an empty list before each request
                        // depends on onRefresh.
                        list.addAll(parseResult.getData());
                    }
                    // The adapter is refreshed even when the code is not 1, so the view always
                    // shows the list's current contents.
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
        // A new empty list is given to the adapter before the request, so the old rows disappear
        // at once.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }

}
