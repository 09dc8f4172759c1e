/*
 * Shows the match list with pull-to-refresh only, plus header shortcuts to match messages, match
 * search and the shop. The first request goes out from onCreateView once per fragment instance,
 * guarded by isInit, so a recreated view reuses the list already held. success replaces list with
 * the returned data and hands it to the adapter; onRefresh clears the list and asks again.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MatchAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MatchListResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment extends MyFragmentBase implements XListView.IXListViewListener{

    private View view;
    private XListView listView;
    private MatchAdapter adapter;
    private List<MatchListResult.DataBean> list = new ArrayList<>();
    /**
     * Set on the first onCreateView, so later recreations of the view do not fetch again.
     */
    private boolean isInit;
    @Override
    public View onCreateView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_match,null);
        ViewTools.setViewClickListener(view,R.id.message_layout,this);
        ViewTools.setViewClickListener(view,R.id.search_layout,this);
        ViewTools.setViewClickListener(view,R.id.shop_text,this);
        listView = view.findViewById(R.id.listview);
        // Load-more is off because each reply carries the whole list, which is why onLoadMore is
        // empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new MatchAdapter(getContext(),list,fb);
        listView.setAdapter(adapter);
        setReViewAble(true);
        if(!isInit){
            isInit = true;
            getList();
        }
        return view;
    }

    private void getList(){
        showDialog();
        connect.getMatchList(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_layout:
                entrance.toMatchMessageActivity();
                break;
            case R.id.shop_text:
                entrance.toShopActivity();
                break;
            case R.id.search_layout:
                entrance.toSearchMatchActivity();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode){
            case MConnect.MATCH_LIST:
                dismissDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    MatchListResult matchListResult = MGson.fromJson(result, MatchListResult.class);
                    if(matchListResult.getCode() == 1){
                        // Replaced, not appended, since each reply is the full list.
                        list = matchListResult.getData();
                    } else {
                        // On a code other than 1 the server message is shown, and the adapter is
                        // refreshed with the list unchanged.
                        showShortToast(matchListResult.getMsg());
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
        // Clearing first empties the screen while the new request is pending.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }
}
