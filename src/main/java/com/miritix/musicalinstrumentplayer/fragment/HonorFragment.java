/*
 * Loads the honor entries for the id carried in the host activity's intent bundle and shows them
 * in an MListView. success parses the HONOR reply twice: once into typed beans, and once as raw
 * JSON to rebuild each bean's picture list with the server prefix. Callers can check isHasItem, or
 * call measureTotalHeight and then getTotalHeight to get the summed height of the row views
 * currently present.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.HonorAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnTotalHeightMeasureCallback;
import com.miritix.musicalinstrumentplayer.pub.result.HonorResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.view.MListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorFragment extends MyFragmentBase {
    private String id;

    private MListView listView;
    private HonorAdapter adapter;
    private ArrayList<HonorResult.DataBean> list = new ArrayList<>();
    private OnTotalHeightMeasureCallback measureCallback;
    public int totalHeight;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mlistview, null);
        Bundle bundle = UsualTools.getIntentBundle(getActivity());
        // The bundle must hold an id; it is read once here and reused by getList.
        id = bundle.getString("id");

        listView = view.findViewById(R.id.listview);
        adapter = new HonorAdapter(getActivity(), list, fb);
        listView.setAdapter(adapter);
        getList();
        return view;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    /**
     * True once at least one entry has been loaded.
     */
    public boolean isHasItem() {
        return list.size() != 0;
    }

    /**
     * Sums only the child views that exist when called, so before layout the result is 0. Example:
     * three rows of 150 px give 450.
     */
    public void measureTotalHeight() {
        totalHeight = 0;
        int size = listView.getChildCount();
        for (int i = 0; i < size; i++) {
            View mView = listView.getChildAt(i);
            int height = mView.getHeight();
            totalHeight = totalHeight + height;
        }
    }

    private void getList() {
        showDialog();
        connect.getHonor(id, this);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.HONOR:
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is read from the raw JSON first, so a reply without code 1 never
                    // reaches the typed parse.
                    if (MJsonUtil.getInt(jsonObject, "code") == 1) {
                        HonorResult dataResult = AutoParseUtil.getParseResult(result, HonorResult.class);
                        list.addAll(dataResult.getData());
                        JSONArray jsonArray = MJsonUtil.getJSONArray(jsonObject, "data");
                        int size1 = jsonArray.length();
                        for (int i = 0; i < size1; i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Pairs raw array entry i with list position i, which lines up when
                            // the list was empty before addAll.
                            HonorResult.DataBean bean = list.get(i);
                            List<String> pics = new ArrayList<>();
                            JSONArray jsonArray1 = MJsonUtil.getJSONArray(jsonObject1, "honor_pic");
                            int size2 = jsonArray1.length();
                            for (int j = 0; j < size2; j++) {
                                // 图片路径为相对路径，补全服务器地址
                                pics.add("http://app.example" + jsonArray1.getString(j));
                            }
                            // Replaces the picture list produced by the typed parse with the
                            // prefixed one.
                            bean.setHonor_pic(pics);
                        }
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

    public void setOnTotalHeightMeasureCallback(OnTotalHeightMeasureCallback measureCallback) {
        this.measureCallback = measureCallback;
    }
}
