/*
 * Shows a paged, pull-to-refresh list of articles and lets the user block one. The is_recommend
 * flag picks the feed: a value of 1 asks getMainList2 by page only, and any other value asks
 * getMainList with cid and page. onCreateView sends the first request, so both setters must be
 * called before the view is created. Replies arrive in success, which prefixes each thumbnail path
 * with a fixed host and appends the page to list. A successful block resets to page 1 and reloads;
 * page and list are the paging state that onRefresh resets and onLoadMore advances.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MainAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnShieldDialogPostClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.MainResult2;
import com.miritix.musicalinstrumentplayer.pub.result.ShieldReasonsResult;
import com.google.gson.Gson;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainListFragment extends MyFragmentBase implements XListView.IXListViewListener{
    private XListView listView;
    private MainAdapter adapter;
    /**
     * A value of 1 selects the recommended feed in getList; the default 0 selects the feed
     * filtered by cid.
     */
    private int is_recommend;
    /**
     * Page number sent with each list request: starts at 1, is reset to 1 by onRefresh and
     * incremented by onLoadMore.
     */
    private int page = 1;
    private int cid;
    /**
     * Rows accumulated across pages; onRefresh swaps in a new empty list, and each change is
     * passed to the adapter.
     */
    private ArrayList<MainResult2.DataBean> list = new ArrayList<>();


    public void setIs_recommend(int is_recommend){
        this.is_recommend = is_recommend;
    }
    public void setCid(int cid){
        this.cid = cid;
    }
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_main_list,null);
        listView = view.findViewById(R.id.listview);
        // The adapter starts over this list object, which success appends to until onRefresh
        // replaces it.
        adapter = new MainAdapter(getActivity(),list,fb);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Blocking with a reason: the adapter's own dialog holds the selection, and with nothing
        // selected a toast asks for a reason and the dialog stays open.
        adapter.setOnShieldDialogPostClickListener(new OnShieldDialogPostClickListener() {
            @Override
            public void onShieldDialogPostClick(int position) {
                ShieldReasonsResult.DataBean dataBean = adapter.getSelectData();
                if(dataBean == null){
                    showShortToast("请选择一个理由");
                } else {
                    adapter.dismissDialog();
                    showDialog();
                    // The article id becomes a string by concatenation; the reply comes back to
                    // success under SHIELD.
                    connect.shield(list.get(position).getArticle_id() + "", dataBean.getReason_id(), MainListFragment.this);
                }

            }
        });
        // A plain item click asks for confirmation and then blocks the article with reason id "1";
        // onDelClick does nothing.
        adapter.setMultiClickListener(new MultiClickListener() {
            @Override
            public void onItemClick(final  int position) {
                Mdialog.showBooleanDialog(getActivity(), "是否屏蔽该资讯", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog();
                        // position is looked up in list when the user confirms, so it indexes
                        // whatever list holds at that moment.
                        connect.shield(list.get(position).getArticle_id() + "", "1", MainListFragment.this);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDelClick(int position) {

            }

        });
        getList();
        return view;
    }

    /**
     * The progress dialog shown here is dismissed in success for both list request codes.
     */
    private void getList(){
        showDialog();
        if(is_recommend == 1){
            connect.getMainList2(page,MainListFragment.this);
        } else {
            connect.getMainList(cid,page,this);
        }
    }

    @Override
    public void success(int requestCode, String result) {
        JSONObject object;
        MainResult2 mainResult;
        switch (requestCode){
            case MConnect.MAIN_LIST:
                dismissDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    // The JSONObject only checks code and the presence of data before the full
                    // Gson parse.
                    object =new JSONObject(result);
                    if(MJsonUtil.getInt(object,"code") == 1 && object.has("data")){
                        mainResult = new Gson().fromJson(result, MainResult2.class);
                        for(MainResult2.DataBean bean : mainResult.getData()){
                            // This local list shadows the field; this.list further down refers to
                            // the field.
                            List<String> list = bean.getThumb();
                            List<String> newlist = new ArrayList<>();
                            int size = list.size();
                            // The bean's thumbnail list is replaced, not edited. Each path gets
                            // the host prefix, so a path /a.jpg becomes the prefix followed by
                            // /a.jpg.
                            for(int i = 0 ; i < size ; i ++){
                                String pic = "http://app.example" + list.get(i);
                                newlist.add(pic);
                            }
                            bean.setThumb(newlist);
                        }
                        // Rows are appended rather than replaced, so load-more pages accumulate;
                        // onRefresh clears the list first.
                        this.list.addAll(mainResult.getData());
                    }
                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.MAIN_LIST2:
                dismissDialog();
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    object =new JSONObject(result);
                    if(MJsonUtil.getInt(object,"code") == 1 && object.has("data")){
                        mainResult = new Gson().fromJson(result, MainResult2.class);
                        for(MainResult2.DataBean bean : mainResult.getData()){
                            List<String> list = bean.getThumb();
                            List<String> newlist = new ArrayList<>();
                            int size = list.size();
                            for(int i = 0 ; i < size ; i ++){
                                String pic = "http://app.example" + list.get(i);
                                newlist.add(pic);
                            }
                            bean.setThumb(newlist);
                        }
                        this.list.addAll(mainResult.getData());
                    }
                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            // The server message is shown whatever the code, and only code 1 reloads the list from
            // page 1.
            case MConnect.SHIELD:
                dismissDialog();
                try {
                    MResult2 mResult = AutoParseUtil.getParseResult(result,MResult2.class);
                     showShortToast(mResult.getMsg());
                    if(mResult.getCode() == 1){
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        // The base class receives every response after the local handling.
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        page = 1;
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {
        page ++;
        getList();
    }
}
