/*
 * Searches articles for the trimmed text in searchEdit and lists the matches in a pull-to-refresh
 * list with load-more turned off. Pressing the keyboard search key or pulling to refresh clears
 * the list and calls getData, which sends searchImf. The SEARCH_IMF reply prefixes each thumbnail
 * path with the server base address and appends the results. Tapping an item asks for confirmation
 * and sends a shield request; on success the search is rerun through onRefresh. The cancel icon is
 * visible only while the box holds non-blank text, and tapping it clears the box.
 */
package com.miritix.musicalinstrumentplayer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MainAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.MainResult2;
import com.google.gson.Gson;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImfSearchActivity extends MyActivityBase implements XListView.IXListViewListener {

    private XListView listView;
    private MainAdapter adapter;
    private EditText searchEdit;
    /**
     * Replaced by a new instance for each new search; replies append to whichever instance is
     * current.
     */
    private ArrayList<MainResult2.DataBean> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initModule() {
        setBackBtn();
        listView = findViewById(R.id.listview);
        // Load-more is off, which is why onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        searchEdit = findViewById(R.id.search_edit);
        ViewTools.setViewClickListener(this, R.id.cancel_img, this);
    }

    @Override
    public void initData() {
        adapter = new MainAdapter(getActivity(), list, fb);
        listView.setAdapter(adapter);
    }

    @Override
    public void setSpecialListener() {
        adapter.setMultiClickListener(new MultiClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Asks before hiding an item; only the confirm button sends the request.
                Mdialog.showBooleanDialog(getActivity(), "是否屏蔽该资讯", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog();
                        // The article id at this position in the current list is sent as text,
                        // along with "1".
                        connect.shield(list.get(position).getArticle_id() + "", "1", ImfSearchActivity.this);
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
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so a box holding only spaces keeps the cancel icon hidden.
                if (searchEdit.getText().toString().trim().equals("")) {
                    ViewTools.setGone(ImfSearchActivity.this, R.id.cancel_img);
                } else {
                    ViewTools.setVisible(ImfSearchActivity.this, R.id.cancel_img);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Old results are cleared before querying, so they disappear even when the
                    // query turns out to be empty.
                    list = new ArrayList<>();
                    adapter.dataChange(list);
                    getData();
                }
                return false;
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        String content = searchEdit.getText().toString().trim();
        // An empty query shows a prompt and sends no request, so a pull ends here.
        if (content.equals("")) {
            showShortToast("请输入搜索内容");
            listView.stopRefresh();
        } else {
            showDialog();
            connect.searchImf(content, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_img:
                // Clearing the text fires onTextChanged, which hides this icon again.
                searchEdit.setText("");
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.SHIELD:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // Reruns the search with whatever the box holds now; if it was emptied
                        // meanwhile, getData shows the prompt instead.
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.SEARCH_IMF:
                dismissDialog();
                // Both indicators are stopped because the reply can follow either a pull or a
                // direct search.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    JSONObject object = new JSONObject(result);
                    // Results are used only when code is 1 and a data key exists; otherwise the
                    // server's msg is shown and the already-cleared list stays as it is.
                    if (MJsonUtil.getInt(object, "code") == 1 && object.has("data")) {
                        MainResult2 parseResult = new Gson().fromJson(result,
                                MainResult2.class);
                        for (MainResult2.DataBean dataBean : parseResult.getData()) {
                            List<String> picList = dataBean.getThumb();
                            List<String> newPicList = new ArrayList
                                    <>();
                            // Each thumbnail path gets the same base address prepended, so
                            // "/x.jpg" becomes that base followed by "/x.jpg".
                            for (int i = 0, size = picList.size(); i < size; i++) {
                                newPicList.add("http://api.example" + picList.get(i));
                            }
                            dataBean.setThumb(newPicList);
                        }
                        list.addAll(parseResult.getData());
                    } else {
                        showShortToast(MJsonUtil.getString(object, "msg"));
                    }
                    // The adapter is refreshed in both branches, so a failed search shows an empty
                    // list.
                    adapter.dataChange(list);
                } catch (Exception e) {
                    // Parse failures are logged through sPM and then reported with the generic
                    // error toast.
                    sPM(UsualTools.getStackTraceInfo(e));
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        // Also reached from a successful shield reply, and it resets the list the same way the
        // search key does.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getData();
    }

    @Override
    public void onLoadMore() {

    }
}
