/*
 * Collects a text review and a score for one player in one match group, checks both on the device,
 * and sends them in one request. The match, group and player ids come from the launching bundle
 * and are read before the layout is set. The right title button publishes, and the reply comes
 * back through success under ADD_MATCH_COMMENT. The screen closes with RESULT_OK only when the
 * reply's code is 1.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;

public class AddCommentActivity extends MyActivityBase {

    private int match_id, group_id, player_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        match_id = bundle.getInt("match_id");
        group_id = bundle.getInt("group_id");
        player_id = bundle.getInt("player_id");
        setContentView(R.layout.activity_add_comment);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("点评");
        setRightButton("发布");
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
            case R.id.title_right_text:
                //发布
                String content = ViewTools.getStringFromEdittext(this, R.id.content_edit);
                if (content.equals("")) {
                    showShortToast("请输入点评内容");
                    return;
                }
                String score = ViewTools.getStringFromEdittext(this, R.id.score_edit);
                if (score.equals("")) {
                    showShortToast("请输入点评分数");
                    return;
                }
                // A score such as 95.125 splits into "95" and "125" and is refused for having
                // three decimals, while 95.5 and 95 pass. A text with two dots, such as 1.2.3,
                // splits into three parts and skips this check, so the pattern below rejects it.
                String[] scorePart = score.split("\\.");
                if(scorePart.length == 2){
                    if (scorePart[1].length() > 2) {
                        showShortToast("请保留2位小数");
                        return;
                    }
                }
                // The range is inclusive: 1 and 100 pass, while 0.99 and 100.01 are refused, as is a
                // text that is no number, such as ".".
                if (!score.matches("\\d+(\\.\\d*)?|\\.\\d+")
                        || Float.parseFloat(score) > 100 || Float.parseFloat(score) < 1) {
                    showShortToast("可打分数为1-100分内");
                    return;
                }
                // The wait dialog opens before the request and is closed in success. The score
                // goes to the server as the typed text, not as the parsed float.
                showDialog();
                connect.addMatchComment(match_id, group_id, player_id, content, score, this);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.ADD_MATCH_COMMENT:
                dismissDialog();
                try {
                    // Any parse failure lands in the catch and shows the generic data error, after
                    // the dialog has already been dismissed.
                    MResult2 mResult = MGson.fromJson(result, MResult2.class);
                    showShortToast(mResult.getMsg());
                    // Only code 1 counts as success. Any other code shows the server's message and
                    // keeps the form open for another try.
                    if (mResult.getCode() == 1) {
                        setResult(RESULT_OK);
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
