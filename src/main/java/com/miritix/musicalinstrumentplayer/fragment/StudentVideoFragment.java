/*
 * Loads a student's videos into a list view and reports the list's content height. onCreateView
 * reads "id" from the activity's intent bundle, attaches the adapter to the shared list and
 * requests STUDENT_VIDEO. success appends the parsed items and refreshes the adapter. isHasItem
 * and measureTotalHeight let a host check whether data arrived and how tall the rows are.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.StudentVideoAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.StudentVideoResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.view.MListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class StudentVideoFragment extends MyFragmentBase{

    /**
     * Sum of child heights from the last measureTotalHeight call; it stays 0 until that call.
     */
    private int totalHeight;

    public int getTotalHeight() {
        return totalHeight;
    }

    private MListView listView;
    /**
     * Shared with the adapter and only ever appended to, so each successful response adds to the
     * earlier items.
     */
    private ArrayList<StudentVideoResult.DataBean> list = new ArrayList<>();

    private StudentVideoAdapter adapter;
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mlistview, null);
        id = UsualTools.getIntentBundle(getActivity()).getString("id");
        listView = view.findViewById(R.id.listview);
        adapter = new StudentVideoAdapter(getActivity(), list, fb);

        listView.setAdapter(adapter);
        getList();
        return view;
    }

    public boolean isHasItem() {
        return list.size() != 0;
    }

    /**
     * Sums getHeight of the children the list view currently holds; for example, rows of 120, 80
     * and 100 give 300. Views report height 0 before layout, so call this after the rows are laid
     * out.
     */
    public void measureTotalHeight() {
        totalHeight = 0;
        int size = listView.getChildCount();
        for (int i = 0; i < size; i++) {
            View mView = listView.getChildAt(i);
            int height = mView.getHeight();
            totalHeight += height;
        }
    }

    private void getList() {
        showDialog();
        connect.getStudentVideo(id, this);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.STUDENT_VIDEO:
                dismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    if (MJsonUtil.getInt(object, "code") == 1) {
                        StudentVideoResult parseResult = AutoParseUtil.getParseResult(result, StudentVideoResult.class);
                        list.addAll(parseResult.getData());
                    }
                    // Runs even when code is not 1, so the adapter is refreshed with the unchanged
                    // list.
                    adapter.dataChange(list);

                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }

                break;
        }

        super.success(requestCode, result);
    }
}
