/*
 * Loads one teacher's detail by id and fills the page from it: a banner of the teacher's pictures,
 * the first talent item and the first student item drawn into two tiles, and the introduction
 * text. The tiles open ShowActivity with type 1 or 2, matching ShowActivity's own type test. That
 * screen drops the first item because it already appears here. The sign-up button passes
 * organization_id on to the sign-up screen.
 */
package com.miritix.musicalinstrumentplayer.activity.mechanism;

import android.os.Bundle;
import android.view.View;

import banner.ADInfo;
import banner.BannerUtils;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.TeacherDetailResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师简介
 * 
 */
public class TeacherDetailActivity extends MyActivityBase {

	private String id;
	private int organization_id;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_teacher_detail);
		id = bundle.getString("id");
		organization_id = bundle.getInt("organization_id");
	}

	@Override
	public void initModule() {
		setBackBtn();
		setMyTitle("教师简介");
		ViewTools.setViewClickListener(this, R.id.skill_text, this);
		ViewTools.setViewClickListener(this, R.id.student_text, this);
		ViewTools.setViewClickListener(this, R.id.post_btn, this);
	}

	@Override
	public void initData() {
		showDialog();
		connect.getTeacherDetail(id, this);
	}

	@Override
	public void setSpecialListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skill_text:
			// Type 1 opens the talent grid, and 2 opens the student grid, since ShowActivity
			// treats any value other than 1 as students.
			entrance.toShowActivity(id, 1);
			break;
		case R.id.student_text:
			entrance.toShowActivity(id, 2);
			break;
		case R.id.post_btn:
			entrance.toSignUpOnlineActivity(organization_id);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void success(int requestCode, String result) {
		switch (requestCode) {
		case MConnect.TEACHER_DETAIL:
			dismissDialog();
			try {
				TeacherDetailResult parseResult = MGson.fromJson(result,
						TeacherDetailResult.class);
				// A code other than 1 leaves the page unfilled, without any message.
				if (parseResult.getCode() == 1) {
					TeacherDetailResult.DataBean data = parseResult.getData();
					List<String> teacherPics = data.getTeacher_pic();
					ArrayList<ADInfo> list = new ArrayList<>();
					for (String pic : teacherPics) {
						ADInfo adInfo = new ADInfo();
						// Each picture path is prefixed with the server base address before
						// display.
						adInfo.setUrl("http://app.server.example" + pic);
						adInfo.setLoadImage(false);
						list.add(adInfo);
					}
					BannerUtils.setBanner(this, list, null, fb, false,
							R.drawable.white_circle, R.drawable.grey_circle);
					List<String> teacherActs = data.getTeacher_active();
					// This guards get(0) against an empty list; with no items, the tile keeps its
					// layout content.
					if (teacherActs.size() != 0) {
						fb.display(findViewById(R.id.skill_text),
								"http://app.server.example" + teacherActs.get(0));
					}
					List<String> studentsActs = data.getTeacher_students();
					if (studentsActs.size() != 0) {
						fb.display(findViewById(R.id.student_text),
								"http://app.server.example" + studentsActs.get(0));
					}
					// String concatenation is used, so a null note shows as the label followed by
					// the text null.
					ViewTools.setStringToTextView(this, R.id.introdce, "教师个人简介：\n"
							+ data.getTeacher_note());
				}
			} catch (Exception e) {
				e.printStackTrace();
				showDataErrorToast();
			}
			break;
		default:
			break;
		}
		super.success(requestCode, result);
	}
}
