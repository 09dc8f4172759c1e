/*
 * Loads delivery entries for the id in the host activity's intent bundle, shows them in an
 * MListView, and then reports the list's laid-out height. After each IMF_DELIVERY reply, the rows
 * go to the adapter. A delayed task then sums the child view heights, stores the total in
 * totalHeight and passes it to the callback set through setOnTotalHeightMeasureCallback.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.ImfDeliveryAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnTotalHeightMeasureCallback;
import com.miritix.musicalinstrumentplayer.pub.result.ImfDeliveryResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.view.MListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImfDeliveryFragment extends MyFragmentBase {
    private String id;

    private MListView listView;
    private ImfDeliveryAdapter adapter;
    private ArrayList<ImfDeliveryResult.DataBean> list = new ArrayList<>();
    private OnTotalHeightMeasureCallback measureCallback;
    /**
     * Last total computed by the delayed measuring task; 0 until that task has run.
     */
    public int totalHeight;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_mlistview, null);
        Bundle bundle = UsualTools.getIntentBundle(getActivity());
        id = bundle.getString("id");

        listView = view.findViewById(R.id.listview);
        adapter = new ImfDeliveryAdapter(getActivity(), list, fb);
        listView.setAdapter(adapter);
        getList();
        return view;
    }

    private void getList() {
        showDialog();
        connect.getImfDelivery(id, this);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.IMF_DELIVERY:
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (MJsonUtil.getInt(jsonObject, "code") == 1) {
                        ImfDeliveryResult dataResult = AutoParseUtil.getParseResult(result, ImfDeliveryResult.class);
                        // Only code 1 adds rows; otherwise the adapter is refreshed and measured
                        // with what the list already held.
                        list.addAll(dataResult.getData());
                    }
                    adapter.dataChange(list);
                    // 等待列表布局完成后再测量总高度
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            totalHeight = 0;
                            int size = listView.getChildCount();
                            for (int i = 0; i < size; i++) {
                                View mView = listView.getChildAt(i);
                                int height = mView.getHeight();
                                totalHeight = totalHeight + height;
                            }
                            // Without a registered callback, the total is only stored in
                            // totalHeight.
                            if (measureCallback != null) {
                                measureCallback.onTotalHeightMeasure(totalHeight);
                            }
                        }
                    }, 200);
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
