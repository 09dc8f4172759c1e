/*
 * Shows the details of one enrollment: the id taken from the launching bundle is passed to
 * connect.getMyCourseDetail, and the reply comes back to success under MConnect.MY_COURSE_DETAIL.
 * There it is parsed into MyCourseDetail and its fields are copied into six text views.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MyCourseDetail;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 报名详情
 */

public class MyCourseDetailActivity extends MyActivityBase {

    private int enrol_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_course_detail);

        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests id 0.
        enrol_id = bundle.getInt("enrol_id");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("报名详情");
    }

    @Override
    public void initData() {
        // The loading dialog opened here is closed in success, before the reply is parsed.
        showDialog();
        connect.getMyCourseDetail(enrol_id, this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.MY_COURSE_DETAIL:    //获取报名详情
                dismissDialog();
                try {
                    MyCourseDetail myCourseDetail = AutoParseUtil.getParseResult(result, MyCourseDetail.class);
                    // Views are filled only when code is 1; any other code leaves the layout's
                    // defaults and shows no message.
                    if (myCourseDetail.getCode() == 1) {
                        MyCourseDetail.DataBean data = myCourseDetail.getData();
                        ViewTools.setStringToTextView(this, R.id.name_text, data.getNickname());
                        ViewTools.setStringToTextView(this, R.id.unit_text, data.getOrganization_name());
                        ViewTools.setStringToTextView(this, R.id.course_text, data.getEnrol_class());
                        ViewTools.setStringToTextView(this, R.id.address_text, data.getOrganization_address());
                        ViewTools.setStringToTextView(this, R.id.phone_text, data.getMobile());
                        // ctime is formatted to a date only, for example 2020-05-01, with no time
                        // of day.
                        ViewTools.setStringToTextView(this, R.id.time_text, UsualTools.TimestampToDate(data.getCtime(), "yyyy-MM-dd"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        // The base handler runs for every request code, after this class's own handling.
        super.success(requestCode, result);
    }
}
