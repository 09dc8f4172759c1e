/*
 * Searches matches by keyword. A text watcher shows or hides the clear icon as the user types. The
 * keyboard's search action sends the trimmed query. Each successful response replaces the whole
 * result list. Pull refresh and load-more are switched off, so every search returns a single
 * result set.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MatchAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MatchListResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

/**
 * 搜索比赛
 */
public class SearchMatchActivity extends MyActivityBase {

    private XListView listView;
    /**
     * The adapter receives this same instance. It is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<MatchListResult.DataBean> list = new ArrayList<>();
    private MatchAdapter adapter;
    private EditText searchEdit;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initModule() {
        setBackBtn();
        listView = findViewById(R.id.listview);
        // Both pulls are disabled, so results change only when a new search is made.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        searchEdit = findViewById(R.id.search_edit);
        ViewTools.setViewClickListener(this, R.id.cancel_img, this);
    }

    @Override
    public void initData() {
        adapter = new MatchAdapter(this, list, fb);
        listView.setAdapter(adapter);
    }

    @Override
    public void setSpecialListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "  " trims to "" and the clear icon is
                // hidden.
                if (searchEdit.getText().toString().trim().equals(""))
                    ViewTools.setGone(SearchMatchActivity.this, R.id.cancel_img);
                else ViewTools.setVisible(SearchMatchActivity.this, R.id.cancel_img);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action sends a request. Other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = searchEdit.getText().toString().trim();
                    // An empty or whitespace-only query shows a toast and sends nothing.
                    if (content.equals("")) showShortToast("请输入搜索内容");
                    else {
                        showDialog();
                        connect.searchMatch(content, SearchMatchActivity.this);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_img:
                // Clearing the text fires the watcher, which hides the clear icon again.
                searchEdit.setText("");
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.SEARCH_MATCH:
                dismissDialog();
                // Both indicators are stopped even though pulls are disabled, which keeps the list
                // idle after each response.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    MatchListResult parseResult = MGson.fromJson(result, MatchListResult.class);
                    if (parseResult.getCode() == 1) {
                        // Results replace the earlier ones. A code other than 1 keeps the old
                        // results and shows the server message.
                        list.clear();
                        list.addAll(parseResult.getData());
                        adapter.dataChange(list);
                    } else showShortToast(parseResult.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

}
