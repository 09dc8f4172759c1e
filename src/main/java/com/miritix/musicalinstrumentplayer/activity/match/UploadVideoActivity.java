/*
 * Shows one match's details and fetches a video upload link for one player, which the user can
 * copy to the clipboard. match_id and player_id come from the launch bundle, and initData sends
 * both requests under a single progress dialog. success fills the views from whichever response
 * arrives, keyed by request code. The link is kept only in the upload_url_text view, so onClick
 * reads it back from there; an empty view triggers a new fetch. Leaving the screen always opens
 * the match detail for the same match_id and reports RESULT_OK.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.GetUploadUrlResult;
import com.miritix.musicalinstrumentplayer.pub.result.MatchDetailResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;

public class UploadVideoActivity extends MyActivityBase {

    /**
     * Set from the match detail response and used only to build the screen title.
     */
    private String title;
    private int match_id;
    private int player_id;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_video);
        match_id = bundle.getInt("match_id");
        player_id = bundle.getInt("player_id");
    }

    @Override
    public void initModule() {
        ViewTools.setViewClickListener(this, R.id.title_left_btn, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        // Both response branches dismiss the dialog, so it closes when the first of the two
        // responses arrives.
        showDialog();
        connect.getMatchDetail(match_id, this);
        connect.getUploadVideoUrl(player_id, this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onBackPressed() {
        // Back opens the match detail screen for this match_id rather than only closing this
        // screen, and RESULT_OK is set before finish so the caller receives it.
        entrance.toMatchDetailActivity(match_id);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                onBackPressed();
                break;
            case R.id.post_btn:
                String content = ViewTools.getStringFromTextView(this, R.id.upload_url_text);
                // An empty text means no code-1 link response has been applied yet. The link is
                // requested again, and the early return skips super.onClick for this click.
                if (content.equals("")) {
                    showDialog();
                    showShortToast("没有获取到上传链接！");
                    connect.getUploadVideoUrl(player_id, this);
                    return;
                } else {
                    // 得到剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", content);
                    cm.setPrimaryClip(mClipData);
                    showShortToast("已复制到粘贴板");
                }
                break;
        }
        // Reached for every click except the empty-link retry.
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.MATCH_DETAIL:
                dismissDialog();
                try {
                    MatchDetailResult parseResult = MGson.fromJson(result, MatchDetailResult.class);
                    // Any code other than 1 leaves the views unchanged without a message. The
                    // channel text is written only when channel is 1; otherwise it keeps its
                    // layout default.
                    if (parseResult.getCode() == 1) {
                        MatchDetailResult.DataBean data = parseResult.getData();
                        MatchDetailResult.DataBean.MatchResBean match_res = data.getMatch_res();
                        title = match_res.getName();
                        setMyTitle("•" + title + "•");
                        ViewTools.setStringToTextView(this, R.id.time_text, "比赛时间：" + match_res.getTime_limit());
                        if (match_res.getChannel() == 1) {
                            ViewTools.setStringToTextView(this, R.id.channel_text, "比赛途径：通过线上上传视频参赛");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.GET_UPLOAD_VIDEO_URL:
                dismissDialog();
                try {
                    GetUploadUrlResult parseResult = AutoParseUtil.getParseResult(result, GetUploadUrlResult.class);
                    if (parseResult.getCode() == 1) {
                        // A successful link fetch also marks the result as RESULT_OK for the
                        // caller.
                        setResult(RESULT_OK);
                        ViewTools.setStringToTextView(this, R.id.upload_url_text, parseResult.getData().getUrl());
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
