/*
 * Collects a sign-up form for the organization whose id came in the launching bundle, and posts
 * it. onClick checks the four fields in order and stops at the first empty one with a toast; only
 * when all are filled does it send the request. success shows the server message in every parsed
 * case and, on code 1, reports RESULT_OK to the caller and closes.
 */
package com.miritix.musicalinstrumentplayer.activity.mechanism;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MainResult2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 在线报名
 * 
 */
public class SignUpOnlineActivity extends MyActivityBase {

	private int organization_id;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_up_online);
		// getInt gives 0 when the key is absent, and that 0 would then be sent as the organization
		// id.
		organization_id = bundle.getInt("organization_id");
	}

	@Override
	public void initModule() {
		setBackBtn();
		setMyTitle("在线报名");
		ViewTools.setViewClickListener(this, R.id.post_btn, this);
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
		case R.id.post_btn:
			String name = ViewTools.getStringFromTextView(
					SignUpOnlineActivity.this, R.id.name_edit);
			if (name.equals("")) {
				showShortToast("请输入宝宝姓名");
				// Breaking here leaves the switch, so super.onClick is skipped whenever validation
				// fails.
				break;
			}
			String parent = ViewTools.getStringFromTextView(
					SignUpOnlineActivity.this, R.id.parent_edit);
			if (parent.equals("")) {
				showShortToast("请输入家长姓名");
				break;
			}
			String course = ViewTools.getStringFromTextView(
					SignUpOnlineActivity.this, R.id.course_edit);
			if (course.equals("")) {
				showShortToast("请输入报名课程");
				break;
			}
			String phone = ViewTools.getStringFromTextView(
					SignUpOnlineActivity.this, R.id.phone_edit);
			if (phone.equals("")) {
				showShortToast("请输入手机号码");
				break;
			}
			showDialog();
			// The reply comes back in success under MConnect.SIGN_UP, with this activity as the
			// callback.
			connect.signUp(organization_id + "", name, parent, course, phone,
					this);
			// falls through to the base click handling

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void success(int requestCode, String result) {
		switch (requestCode) {
		case MConnect.SIGN_UP:
			dismissDialog();
			try {
				MainResult2 parseResult = AutoParseUtil.getParseResult(result,
						MainResult2.class);
				// The message is shown for both success and failure codes.
				showShortToast(parseResult.getMsg());
				if (parseResult.getCode() == 1) {
					// The result is set before finish so that the calling screen receives
					// RESULT_OK.
					setResult(Activity.RESULT_OK);
					finish();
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
