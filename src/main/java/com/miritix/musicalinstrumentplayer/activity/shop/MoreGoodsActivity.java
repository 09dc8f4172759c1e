/*
 * Shows a paged grid of goods for the cat_id and title passed in the bundle. Loading more advances
 * page and appends the next page to list. Refreshing resets page to 1, swaps in an empty list and
 * fetches again. Every MORE_GOODS response stops both the refresh and load-more indicators,
 * appends goodslist when the code is 1 and hands the list to the adapter.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.os.Bundle;
import android.widget.GridView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MoreGoodsAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MoreGoodsResult;
import com.kira.kiralibrary.tools.MGson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class MoreGoodsActivity extends MyActivityBase implements OnRefreshLoadmoreListener {

    private GridView gridView;

    private int cat_id;
    private String title;
    /**
     * 1-based; onLoadmore increments it before fetching, and only onRefresh resets it, so a failed
     * load-more still advances it.
     */
    private int page = 1;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gridview);
        cat_id = bundle.getInt("cat_id");
        title = bundle.getString("title");
    }

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle(title);

        smartRefreshLayout = findViewById(R.id.smart_layout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        smartRefreshLayout.setEnableLoadmore(true);

        gridView = findViewById(R.id.gridview);
    }

    private MoreGoodsAdapter adapter;

    /**
     * Holds every page fetched since the last refresh, and is replaced by a new list on refresh.
     */
    private ArrayList<MoreGoodsResult.GoodslistBean> list = new ArrayList<>();

    @Override
    public void initData() {
        adapter = new MoreGoodsAdapter(this, list, fb);
        gridView.setAdapter(adapter);

        getList();
    }

    private void getList() {
        showDialog();

        connect.getMoreGoods(cat_id, page, this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void success(int requestId, String result) {
        switch (requestId) {
            case MConnect.MORE_GOODS:
                dismissDialog();
                // One handler serves both gestures, so both indicators are finished whichever
                // started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                try {
                    MoreGoodsResult moreGoodsResult = MGson.fromJson(result, MoreGoodsResult.class);

                    if (moreGoodsResult.getCode() == 1) {
                        // Pages are appended in arrival order with no de-duplication; the adapter
                        // is updated even when the code is not 1.
                        list.addAll(moreGoodsResult.getGoodslist());
                    }

                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestId, result);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // A new list object is created, not the old one cleared. The adapter gets the empty list
        // before the fetch, and success later passes this same object after appending page 1.
        list = new ArrayList<>();
        adapter.dataChange(list);

        getList();
    }

}
