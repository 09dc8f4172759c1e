/*
 * Shows one server-loaded list chosen by the public type field, with pull-to-refresh and no
 * paging. getList requests the data, and success parses the FOCUS_LIST reply into list and tags
 * each entry with type. Tapping a row opens one of two detail screens depending on is_or. The
 * adapter's focus button calls focusAuthor, and a successful FOCUS_AUTHOR reply notifies the
 * listener set through setOnSuccessListener. type must be set before onCreateView, because getList
 * reads it there.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.FocusAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnFocusClickListener;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnSuccessListener;
import com.miritix.musicalinstrumentplayer.pub.result.FocusResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class FocusFragment extends MyFragmentBase implements XListView.IXListViewListener {
    private XListView listView;
    private ArrayList<FocusResult.DataBean> list = new ArrayList<>();
    private FocusAdapter adapter;
    private OnSuccessListener successListener;
    /**
     * Sent to getFocusList and stamped on every loaded entry; the owner sets it before the view is
     * created.
     */
    public int type;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_xlistview, null);
        listView = view.findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // The adapter starts with this list instance; onRefresh later hands it a new one through
        // dataChange.
        adapter = new FocusAdapter(getActivity(), list, fb);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FocusResult.DataBean bean = list.get(position);
                // is_or 1 opens the mechanism detail screen, and any other value opens the comic
                // screen; the numeric id is passed as a string.
                if (bean.getIs_or() == 1) {
                    entrance.toMechanismDetailActivity(bean.getId() + "");
                } else {
                    entrance.toComicActivity(bean.getId() + "");
                }
            }
        });
        adapter.setOnFocusClickListener(new OnFocusClickListener() {
            @Override
            public void onFocusClick(int position) {
                FocusResult.DataBean bean = list.get(position);

                showDialog();
                // Entries tagged type 1 always send 2 as the third argument. Other entries send 2
                // when is_follow is 1 and 1 otherwise.
                if (bean.getType() == 1) {
                    connect.focusAuthor(bean.getId(), bean.getIs_or(), 2, FocusFragment.this);
                }else {
                    if (bean.getIs_follow() == 1) {
                        connect.focusAuthor(bean.getId(), bean.getIs_or(), 2, FocusFragment.this);
                    } else {
                        connect.focusAuthor(bean.getId(), bean.getIs_or(), 1, FocusFragment.this);
                    }
                }
            }
        });
        getList();
        return view;
    }

    private void getList() {
        showDialog();
        connect.getFocusList(type, this);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.FOCUS_LIST:
                dismissDialog();
                // Ends both the refresh and load-more indicators, whatever the reply contains.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    FocusResult dataResult = AutoParseUtil.getParseResult(result, FocusResult.class);
                    if (dataResult.getCode() == 1) {
                        // Appends rather than replaces, so onRefresh empties the list before
                        // asking again; without that, rows would appear twice.
                        list.addAll(dataResult.getData());
                        // Loops over the whole list, so earlier entries receive the same type
                        // again; the focus button handler reads this value.
                        for (FocusResult.DataBean bean : list) {
                            bean.setType(type);
                        }
                    }
                    // Runs even when code is not 1, so the adapter shows whatever the list already
                    // holds.
                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;

            case MConnect.FOCUS_AUTHOR:
                dismissDialog();
                try {
                    MResult2 result2 = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(result2.getMsg());
                    // The message is shown for any parsed reply, but the owner is told only on
                    // code 1.
                    if (result2.getCode() == 1 && successListener != null) {
                        successListener.onSuccess();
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
        // Uses a new list instead of clear(); the adapter gets it through dataChange before the
        // reload starts.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {

    }

    public void setOnSuccessListener(OnSuccessListener successListener) {
        this.successListener = successListener;
    }
}
