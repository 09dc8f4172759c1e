/*
 * A two-step picker: choose a province, then one of its cities, which is returned as the "data"
 * extra with RESULT_OK. While level is 0 the adapter shows the province list. Tapping a row stores
 * that province's level in nextLevel and requests its cities by id. A successful CITY_LIST reply
 * fills list2, switches the shared adapter to it and copies nextLevel into level. At level 1, a
 * tap returns the chosen list2 entry and finishes. The progress dialog is opened before each
 * request and closed in success.
 */
package com.miritix.musicalinstrumentplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.ProvinceAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.CityResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class CityActivity extends MyActivityBase{

    private XListView listView;
    private ProvinceAdapter adapter;

    private ArrayList<CityResult.DataBean> list = new ArrayList<>();
    /**
     * Cities for the tapped province. Each successful CITY_LIST reply appends to it.
     */
    private ArrayList<CityResult.DataBean> list2 = new ArrayList<>();
    /**
     * Starts at 0. The click handler acts only on 0, which picks from list, and 1, which picks
     * from list2.
     */
    private int level;
    /**
     * The tapped province's level, which becomes level once its cities are shown.
     */
    private int nextLevel;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("城市选择");
        listView = findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        // Both pull gestures are off, so the list changes only through row taps and their replies.
        listView.setPullRefreshEnable(false);
    }

    @Override
    public void initData() {
        // Both lists share one adapter. It starts on the province list and is switched to list2
        // with dataChange.
        adapter = new ProvinceAdapter(this,list);
        listView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getProvinceList(this);
    }

    private void getList2(String parent) {
        showDialog();
        connect.getCityList(parent,this);
    }

    @Override
    public void setSpecialListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (level == 0) {
                    CityResult.DataBean dataBean = list.get(position);
                    showDialog();
                    // The level arrives as a string, so a non-numeric value throws
                    // NumberFormatException. A value other than 0 or 1 makes later taps do
                    // nothing. It takes effect when the city list arrives.
                    nextLevel = Integer.parseInt(dataBean.getLevel());
                    getList2(dataBean.getId());
                } else if (level == 1) {
                    CityResult.DataBean dataBean = list2.get(position);
                    Intent intent = new Intent();
                    // putExtra accepts the bean only as a Serializable or Parcelable, so DataBean
                    // must be one of them.
                    intent.putExtra("data",dataBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No view ids are handled here, so every click goes to the base class.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void success(int code, String result) {
        switch (code) {
            case MConnect.PROVINCE_LIST:
                dismissDialog();
                try {
                    CityResult cityResult = AutoParseUtil.getParseResult(result,CityResult.class);
                    // A code other than 1 leaves the province list empty with no message. Only a
                    // parse exception shows the data-error toast.
                    if (cityResult.getCode() == 1) {
                        list.addAll(cityResult.getData());
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.CITY_LIST:
                dismissDialog();
                try {
                    CityResult cityResult = AutoParseUtil.getParseResult(result,CityResult.class);
                    if (cityResult.getCode() == 1) {
                        list2.addAll(cityResult.getData());
                        adapter.dataChange(list2);
                        // level changes only after a successful reply. If the reply fails, the
                        // province list stays active and tapping it requests again. For example, a
                        // province whose level is "1" sets nextLevel to 1, and once its cities
                        // arrive the next tap returns a city.
                        level = nextLevel;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        // The base handler runs after each case, whichever code arrived.
        super.success(code, result);
    }
}
