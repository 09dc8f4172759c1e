/*
 * Sends feedback text to the server. The post button reads the text, rejects it if empty, and
 * sends it. The server's message is shown as a toast for any reply, and the screen closes only
 * when the reply code is 1.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 反馈
 */
public class FeedbackActivity extends MyActivityBase {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("反馈");
        // Routes the post button to onClick.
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
                String content = ViewTools.getStringFromEdittext(this, R.id.content_edit);
                // Empty content is rejected; break skips both the request and the base click
                // handling.
                if (content.equals("")) {
                    showShortToast("请输入反馈内容");
                    break;
                }
                showDialog();
                // There is no break here, so control continues into the default branch and the
                // base click handling also runs after sending.
                connect.feedback(content, this);
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.FEEDBACK:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    // Only code 1 closes the screen; other codes keep the typed text so the user
                    // can send again.
                    if (parseResult.getCode() == 1) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

}
