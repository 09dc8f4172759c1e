/*
 * Shows a list of works for one match and group, with pull-to-refresh. onCreateView reads match_id
 * from the intent's "bundle" extra and requests WORKS_LIST with match_id, group_id and page.
 * success copies match_id into each returned item and appends it. A refresh swaps in an empty list
 * and repeats the same request. Call setGroup_id before onCreateView, because the first request is
 * sent there.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.WorksAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.entity.PayerResBean;
import com.miritix.musicalinstrumentplayer.pub.result.WorksResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class WorksFragment extends MyFragmentBase implements XListView.IXListViewListener {

    private XListView listView;
    private ArrayList<PayerResBean> list = new ArrayList<>();
    private WorksAdapter adapter;
    /**
     * Starts at 0 and is sent unchanged on every request, including refreshes.
     */
    private int page;

    private int group_id;
    private int match_id;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        match_id = getActivity().getIntent().getBundleExtra("bundle").getInt("match_id");

        View view = inflater.inflate(R.layout.fragment_main_list, null);
        listView = view.findViewById(R.id.listview);
        adapter = new WorksAdapter(getActivity(), list, fb);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more is switched off, which matches the empty onLoadMore.
        listView.setPullLoadEnable(false);
        getList();
        return view;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    private void getList() {
        showDialog();
        connect.getWorksList(match_id, group_id, page, this);
    }

    @Override
    public void onRefresh() {
        // The adapter gets the new empty list so the old rows clear at once; success then appends
        // into this new list.
        this.list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.WORKS_LIST:
                dismissDialog();
                // Both indicators are stopped on every response, whichever gesture started the
                // request.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    WorksResult parseResult = MGson.fromJson(result, WorksResult.class);
                    if (parseResult.getCode() == 1) {
                        for (PayerResBean b : parseResult.getData().getList()) {
                            // Copies match_id into each item before the items reach the adapter.
                            b.setMatch_id(match_id);
                        }
                        list.addAll(parseResult.getData().getList());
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
}
