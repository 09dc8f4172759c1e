/*
 * Lists match messages page by page in a pull-to-refresh list. getList shows the wait dialog and
 * requests the current page. Each reply appends its items and stops both the refresh and the
 * load-more indicators. A refresh resets to page 1 with a new empty list, a load-more advances the
 * page, and a RESULT_OK under PLAYER_CODE triggers a refresh.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.Intent;
import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MatchMessageAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MatchMessageResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class MatchMessageActivity extends MyActivityBase implements XListView.IXListViewListener {

    private XListView listView;
    private MatchMessageAdapter adapter;
    private ArrayList<MatchMessageResult.DataBean> list = new ArrayList<>();
    /**
     * This is the page to request next. It starts at 1 and is reset to 1 on every refresh.
     */
    private int page = 1;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("比赛消息");
        listView = findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        adapter = new MatchMessageAdapter(this, list, fb);
        listView.setAdapter(adapter);
        // The first load sends page 1, as a refresh does.
        getList();
    }

    private void getList() {
        showDialog();
        connect.getMatchMessage(page, this);
    }

    @Override
    public void setSpecialListener() {
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.MATCH_MESSAGE:
                dismissDialog();
                // Both indicators are stopped on every reply, whichever gesture started it, so
                // neither keeps spinning after a failed parse.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    MatchMessageResult mResult = MGson.fromJson(result, MatchMessageResult.class);
                    if (mResult.getCode() == 1) {
                        // Replies only append, so after pages 1 and 2 the list holds both pages in
                        // order.
                        list.addAll(mResult.getData());
                        adapter.dataChange(list);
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
        page = 1;
        // A new list replaces the old one and is given to the adapter at once, so the view empties
        // before page 1 arrives and later replies append into this new list.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, so the first load-more after start asks for
        // page 2.
        page++;
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // PLAYER_CODE with RESULT_OK reloads the messages from page 1.
                case ActivityEntrance.PLAYER_CODE:
                    onRefresh();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
