/*
 * Loads an organization's teachers into a grid view and reports the grid's content height.
 * onCreateView reads "id" from the intent bundle, gives it to the adapter as an integer and
 * requests TEACHER_INTRODUCE. success appends the parsed items and refreshes the adapter.
 * isHasItem and measureTotalHeight let a host check whether data arrived and what the summed
 * height is.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.TeacherIntroduceAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnTotalHeightMeasureCallback;
import com.miritix.musicalinstrumentplayer.pub.result.TeacherIntroduceResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.view.MGridView;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeacherIntroduceFragment extends MyFragmentBase {

    /**
     * Result of the last measureTotalHeight call; it stays 0 until that call.
     */
    public int totalHeight;

    public int getTotalHeight() {
        return totalHeight;
    }

    private MGridView gridView;
    private ArrayList<TeacherIntroduceResult.DataBean> list = new ArrayList<>();

    private TeacherIntroduceAdapter adapter;
    private String id;
    private OnTotalHeightMeasureCallback measureCallback;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mgridview, null);
        id = UsualTools.getIntentBundle(getActivity()).getString("id");
        gridView = view.findViewById(R.id.gridview);
        adapter = new TeacherIntroduceAdapter(getActivity(), list, fb);

        // id must be an integer string here. A missing or non-numeric id makes Integer.parseInt
        // throw, and view creation fails.
        adapter.setOrganization_id(Integer.parseInt(id));

        gridView.setAdapter(adapter);
        getList();
        return view;
    }

    public boolean isHasItem() {
        return list.size() != 0;
    }

    /**
     * Only children at even indexes add their height. For example, children 0 to 4 with heights
     * 150, 150, 160, 160 and 140 give 150 + 160 + 140 = 450. When two cells share a row, this
     * counts one height per row. Heights are 0 before layout.
     */
    public void measureTotalHeight() {
        totalHeight = 0;
        int size = gridView.getChildCount();

        // Only every second child's height is counted
        for (int i = 0; i < size; i++) {
            View mView = gridView.getChildAt(i);

            int height = mView.getHeight();

            if (i % 2 == 0) {
                totalHeight += height;
            }
        }
    }

    private void getList() {
        showDialog();
        connect.getTeacherIntroduce(id, this);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.TEACHER_INTRODUCE:
                dismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    if (MJsonUtil.getInt(object, "code") == 1) {
                        TeacherIntroduceResult parseResult = AutoParseUtil.getParseResult(result, TeacherIntroduceResult.class);
                        // The list is only appended to, so repeated responses add to the earlier
                        // items.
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

    public void setOnTotalHeightMeasureCallback(OnTotalHeightMeasureCallback measureCallback) {
        this.measureCallback = measureCallback;
    }
}
