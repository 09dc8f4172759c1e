/*
 * Lists the user's enrolled courses with pull-to-refresh and no paging. getList sends the request,
 * and success appends the returned courses and refreshes the adapter. onRefresh first gives the
 * adapter an empty list so results are not repeated.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MyCourseAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MyCourseResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class MyCourseActivity extends MyActivityBase implements XListView.IXListViewListener {
    private XListView listView;
    private ArrayList<MyCourseResult.DataBean> list = new ArrayList<>();
    private MyCourseAdapter adapter;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("报名课程");
        listView = findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The adapter starts with the empty list; later it gets each new list through dataChange.
        adapter = new MyCourseAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getList();
    }

    private void getList(){
        showDialog();
        connect.getMyCourse(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode){
            case MConnect.MY_COURSE_LIST://我的课程
                dismissDialog();
                // Both indicators are stopped on every response, so neither stays stuck after a
                // refresh.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    MyCourseResult parseResult = AutoParseUtil.getParseResult(result, MyCourseResult.class);
                    if (parseResult.getCode() == 1){
                        // Courses are appended; with a code other than 1 the list is left as it
                        // was, and the adapter is still refreshed.
                        list.addAll(parseResult.getData());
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
        // A new empty list clears the view before the fresh request is sent.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    /**
     * Left empty because pull-to-load is disabled in initModule.
     */
    @Override
    public void onLoadMore() {

    }

}
