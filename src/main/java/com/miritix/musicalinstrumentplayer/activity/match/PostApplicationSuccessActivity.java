/*
 * Confirmation screen shown after registering for a match. Its title and tip text come from the
 * launch bundle, and its button closes the screen and opens the detail page of the same match.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 报名成功
 */
public class PostApplicationSuccessActivity extends MyActivityBase {


    private int businessType;
    private String title;
    private int match_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_post_application_success);
        businessType = bundle.getInt("businessType");
        title = bundle.getString("title");
        match_id = bundle.getInt("match_id");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle(title);
        // businessType 1 gets the tip about match messages. Any other value, including a missing
        // key read as 0, gets the review tip.
        if (businessType == 1) {
            ViewTools.setStringToTextView(this, R.id.tip, "可在比赛消息看自己的比赛状况");
        } else {
            ViewTools.setStringToTextView(this, R.id.tip, "需平台审核，大概1-3个工作日内完成，\n请及时关注平台信息，参与比赛作品评选");
        }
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
                // The screen finishes first and then opens match detail, so this screen does not
                // stay on the back stack under the detail page.
                finish();
                entrance.toMatchDetailActivity(match_id);
                break;
        }
        super.onClick(v);
    }
}
