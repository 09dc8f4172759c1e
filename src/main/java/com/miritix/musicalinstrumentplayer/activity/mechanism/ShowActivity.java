/*
 * Shows, as a grid, either a teacher's talent items (type 1) or the teacher's student items (any
 * other type), fetched with the same teacher-detail request the detail page uses. Each URL string
 * in the reply becomes a VideoEntity. The first one is dropped, and the rest replace the grid's
 * contents. The title chosen in initModule follows the same type test.
 */
package com.miritix.musicalinstrumentplayer.activity.mechanism;

import android.os.Bundle;
import android.widget.GridView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.ShowAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.entity.VideoEntity;
import com.miritix.musicalinstrumentplayer.pub.result.TeacherDetailResult;
import com.kira.kiralibrary.tools.MGson;

import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends MyActivityBase {

	private ShowAdapter adapter;
	private GridView gridView;
	private String id;
	/**
	 * A value of 1 selects talent items; any other value, including 0 from a missing key, selects
	 * student items.
	 */
	private int type;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gridview);
		id = bundle.getString("id");
		type = bundle.getInt("type");
	}

	@Override
	public void initModule() {
		setBackBtn();
		if (type == 1) {
			setMyTitle("教师才艺展示");
		} else {
			setMyTitle("学员风采");
		}
		gridView = findViewById(R.id.gridview);
	}

	@Override
	public void initData() {
		adapter = new ShowAdapter(getActivity(), new ArrayList<VideoEntity>(),
				fb);
		gridView.setAdapter(adapter);
		showDialog();
		// Reuses the teacher-detail request, whose reply arrives under TEACHER_DETAIL.
		connect.getTeacherDetail(id, this);
	}

	@Override
	public void setSpecialListener() {

	}

	@Override
	public void success(int requestCode, String result) {
		switch (requestCode) {
		case MConnect.TEACHER_DETAIL:
			dismissDialog();
			try {
				TeacherDetailResult parseResult = MGson.fromJson(result,
						TeacherDetailResult.class);
				// On a code other than 1, nothing is shown and no message appears, and the grid
				// keeps its empty initial list.
				if (parseResult.getCode() == 1) {
					TeacherDetailResult.DataBean data = parseResult.getData();
					if (type == 1) {
						List<VideoEntity> teacherActs = new ArrayList<>();
						for (String teacherAct : data.getTeacher_active()) {
							VideoEntity entity = new VideoEntity();
							entity.setUrl(teacherAct);
							teacherActs.add(entity);
						}
						// The first item is shown as the cover on the detail page
						if (teacherActs.size() != 0) {
							// For example, three URLs leave two in the grid; with none, this
							// branch is skipped and the grid stays empty.
							teacherActs.remove(0);
							adapter.dataChange(teacherActs);
						}
					} else {
						List<VideoEntity> studentsActs = new ArrayList<>();
						for (String student : data.getTeacher_students()) {
							VideoEntity entity = new VideoEntity();
							entity.setUrl(student);
							studentsActs.add(entity);
						}
						// Same rule as the talent branch: the first student item is dropped and
						// only a non-empty list is handed to the adapter.
						if (studentsActs.size() != 0) {
							studentsActs.remove(0);
							adapter.dataChange(studentsActs);
						}
					}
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
