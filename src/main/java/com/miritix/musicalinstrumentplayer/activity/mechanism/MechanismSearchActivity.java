/*
 * Searches listings by keyword near the coordinates passed in by the caller, and lists the
 * results. A search starts either from the keyboard's search action or from pull-to-refresh. Both
 * paths clear the list and then call getData, which sends the request unless the trimmed text is
 * empty. The reply comes back into success under MConnect.MECHANISM_LIST, which ends the loading
 * states and replaces the list.
 */
package com.miritix.musicalinstrumentplayer.activity.mechanism;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MechanismAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MechanismResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class MechanismSearchActivity extends MyActivityBase implements XListView.IXListViewListener {

	private XListView listView;
	private EditText searchEdit;
	/**
	 * The list is replaced wholesale on each new search and on each reply, and the adapter is
	 * given the current instance through dataChange each time.
	 */
	private List<MechanismResult.DataBean> list = new ArrayList<>();
	private MechanismAdapter adapter;
	/**
	 * Read from the launching bundle; a missing key yields 0.0, which is still sent with the
	 * search.
	 */
	private double lat;
	private double lng;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		lat = bundle.getDouble("lat");
		lng = bundle.getDouble("lng");
	}

	@Override
	public void initModule() {
		setBackBtn();
		listView = findViewById(R.id.listview);
		// Only pull-to-refresh is enabled, which is why onLoadMore is left empty.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		searchEdit = findViewById(R.id.search_edit);
		ViewTools.setViewClickListener(this, R.id.cancel_img, this);
	}

	@Override
	public void initData() {
		adapter = new MechanismAdapter(getActivity(), list, fb);
		listView.setAdapter(adapter);
	}

	@Override
	public void setSpecialListener() {
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Show the clear button only while there is search text
				if (searchEdit.getText().toString().trim().equals("")) {
					ViewTools.setGone(MechanismSearchActivity.this,
							R.id.cancel_img);
				} else {
					ViewTools.setVisible(MechanismSearchActivity.this,
							R.id.cancel_img);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// Emptying the list before the request means stale results vanish even
							// if the search turns out empty or fails.
							list = new ArrayList<>();
							adapter.dataChange(list);
							getData();
						}
						return false;
					}
				});
	}

	private void getData() {
		String content = searchEdit.getText().toString().trim();
		// Whitespace-only input counts as empty, and no request is sent, so a pull ends here.
		if (content.equals("")) {
			showShortToast("请输入搜索内容");
			listView.stopRefresh();
		} else {
			showDialog();
			// This activity is passed as the callback, so the reply arrives in success with
			// requestCode MConnect.MECHANISM_LIST.
			connect.getMechanismList(null, lat, lng, content, this);
		}
	}

	@Override
	public void onRefresh() {
		list = new ArrayList<>();
		adapter.dataChange(list);
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_img:
			searchEdit.setText("");
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void success(int requestCode, String result) {
		switch (requestCode) {
		case MConnect.MECHANISM_LIST:
			dismissDialog();
			// Both loading states are stopped, whichever one started the request.
			listView.stopLoadMore();
			listView.stopRefresh();
			try {
				MechanismResult parseResult = MGson.fromJson(result,
						MechanismResult.class);
				// Code 1 marks success. Otherwise the server message is shown and list keeps its
				// current contents, which after a search start is the empty list, so dataChange
				// below clears the view.
				if (parseResult.getCode() == 1) {
					list = parseResult.getData();
				} else {
					showShortToast(parseResult.getMsg());
				}
				adapter.dataChange(list);
			} catch (Exception e) {
				e.printStackTrace();
				showDataErrorToast();
			}
			break;
		default:
			break;
		}
		// The base class handling runs after this class's own, for every request code.
		super.success(requestCode, result);
	}

}
