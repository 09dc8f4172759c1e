/*
 * Acts as a menu screen with three layout rows. Each row opens a different screen through
 * entrance: the likes, comments or system-news activity.
 */
package com.miritix.musicalinstrumentplayer.activity.my.message;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 消息通知
 *
 */
public class MessageActivity extends MyActivityBase {

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message);
	}

	@Override
	public void initModule() {
		setBackBtn();
		setMyTitle("消息通知");
		// The activity is the click listener for all three rows, and onClick tells them apart by
		// view id.
		ViewTools.setViewClickListener(this, R.id.comment_layout,this);
		ViewTools.setViewClickListener(this, R.id.nice_layout,this);
		ViewTools.setViewClickListener(this, R.id.notice_layout,this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void setSpecialListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nice_layout:
			entrance.toNicesActivity();
			break;
		case R.id.comment_layout:
			entrance.toCommentsActivity();
			break;
		case R.id.notice_layout:
			entrance.toSystemNewsActivity();
			break;
		}
		// Every click, matched or not, still goes to the base class after routing.
		super.onClick(v);
	}
}
