/*
 * Lists nearby institutions for a city, with pull-to-refresh and header links to search, city
 * choice and the shop. The lookup starts from the location: getCityCode waits until
 * onLocationChanged has stored a location and then sends the city name to the connection. success
 * turns the returned city id into a getMechanismList request that uses the stored coordinates. A
 * city picked on the city screen comes back through onActivityResult, which replaces cityId and
 * reloads without a new lookup.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MechanismAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.CityCodeResult;
import com.miritix.musicalinstrumentplayer.pub.result.CityResult;
import com.miritix.musicalinstrumentplayer.pub.result.MechanismResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends MyFragmentBase implements XListView.IXListViewListener{

    private View view;
    private AMapLocation aMapLocation;
    private XListView listView;
    private MechanismAdapter adapter;
    private List<MechanismResult.DataBean> list = new ArrayList<>();
    /**
     * Default city id, used until a lookup or a picked city replaces it.
     */
    private String cityId = "29855";
    /**
     * City name shown in the header, with every 市 character removed by replace.
     */
    private String city = "";
    @Override
    public View onCreateView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_nearby, null);
        ViewTools.setViewClickListener(view,R.id.search_layout,this);
        ViewTools.setViewClickListener(view,R.id.city_text,this);
        ViewTools.setViewClickListener(view,R.id.shop_text,this);
        listView = view.findViewById(R.id.listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new MechanismAdapter(getContext(),list,fb);
        listView.setAdapter(adapter);
        // city is still empty on first creation unless a location arrived earlier.
        ViewTools.setStringToTextView(view,R.id.city_text,city);
        setReViewAble(true);
        getCityCode();
        return view;
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        // The location is always stored, but the header changes only when the view exists and the
        // city name is non-empty; no request is sent from here.
        if (view != null && aMapLocation.getCity() != null && !aMapLocation.getCity().equals("")) {
            city = aMapLocation.getCity().replace("市", "");
            ViewTools.setStringToTextView(view, R.id.city_text, city);
        }
    }

    private void getCityCode(){
        // Retries every 500 ms, while the fragment is added, until a location has been stored,
        // because getList reads it without a null check.
        if(aMapLocation != null) {
            // The header shows the stripped name, while the lookup below sends the full city name.
            city = aMapLocation.getCity().replace("市", "");
            ViewTools.setStringToTextView(view, R.id.city_text, city);
            showDialog();
            connect.getCityCode(aMapLocation.getCity(), this);
        } else {
            // no location yet, try again shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        getCityCode();
                }
            },500);
        }
    }

    /**
     * Reached after a successful lookup, which itself waited for a location, or after a city is
     * picked; aMapLocation is read without a null check.
     */
    private void getList(){
        showDialog();
        connect.getMechanismList(cityId,aMapLocation.getLatitude(),aMapLocation.getLongitude(),null,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_layout:
                // Search needs coordinates, so without a location only a toast is shown.
                if(aMapLocation == null){
                    showShortToast("获取定位信息失败");
                    return;
                }
                entrance.toMechanismSearchActivity(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                break;
            case R.id.city_text:
                entrance.toCityActivity();
                break;
            case R.id.shop_text:
                entrance.toShopActivity();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode){
            case MConnect.MECHANISM_LIST:
                dismissDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    MechanismResult mResult = MGson.fromJson(result,MechanismResult.class);
                    if(mResult.getCode() == 1){
                        // Each reply is the full list, so it replaces list rather than adding to
                        // it.
                        list = mResult.getData();
                    } else {
                        showShortToast(mResult.getMsg());
                    }
                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.GET_CITY_CODE:
                // On success the dialog stays up, because getList shows it again and the list
                // response closes it. Every failure path closes it, and ends a pull, here.
                try {
                    CityCodeResult mResult = MGson.fromJson(result,CityCodeResult.class);
                    if(mResult.getCode() == 1){
                        cityId = mResult.getCity_id();
                        getList();
                    } else {
                        dismissDialog();
                        listView.stopRefresh();
                        showShortToast(mResult.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                    dismissDialog();
                    listView.stopRefresh();
                }
                break;
        }
        super.success(requestCode, result);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ActivityEntrance.CITY_CODE:
                    // The city screen returns its pick as a serializable extra under data; the
                    // list is requested with the new id before the header text changes.
                    CityResult.DataBean dataBean = (CityResult.DataBean) data.getSerializableExtra("data");
                    cityId = dataBean.getId();
                    getList();
                    ViewTools.setStringToTextView(view,R.id.city_text,dataBean.getName());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        list = new ArrayList<>();
        adapter.dataChange(list);
        getCityCode();
    }

    @Override
    public void onLoadMore() {

    }
}
