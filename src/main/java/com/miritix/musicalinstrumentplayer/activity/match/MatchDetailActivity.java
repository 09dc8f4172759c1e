/*
 * Shows one match, with its poster, name, time, channel and a list of player works, all loaded by
 * a single detail request when the screen starts. Buttons lead to the rules, the full works list
 * and the player and judge application forms, each keyed by the match id from the launching
 * bundle. The bottom bar with the apply buttons is shown only when the reply says the user is
 * neither player nor judge and the match status is 1. A RESULT_OK returning under APPLY_CODE
 * closes this screen and passes RESULT_OK on.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.WorksAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.entity.PayerResBean;
import com.miritix.musicalinstrumentplayer.pub.result.MatchDetailResult;
import com.miritix.musicalinstrumentplayer.pub.util.DarkStatusTextColorUtil;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.StatusBarUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.MListView;

import java.util.ArrayList;

public class MatchDetailActivity extends MyActivityBase {

    private int match_id;
    private MListView listView;
    private WorksAdapter adapter;
    /**
     * This list is handed to the adapter and is only appended to here, never cleared.
     */
    private ArrayList<PayerResBean> list = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The status bar is styled before the layout is set.
        DarkStatusTextColorUtil util = new DarkStatusTextColorUtil();
        util.setDarkStatusTextColor(this, true);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        match_id = bundle.getInt("match_id");
        setContentView(R.layout.activity_match_detail);
    }

    @Override
    public void initModule() {
        ViewTools.setViewClickListener(this, R.id.title_left_btn, this);
        ViewTools.setViewClickListener(this, R.id.rule_text, this);
        ViewTools.setViewClickListener(this, R.id.whole_layout, this);
        ViewTools.setViewClickListener(this, R.id.match_btn, this);
        ViewTools.setViewClickListener(this, R.id.rater_btn, this);
        listView = findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        // The adapter is attached to the empty list before the request, so the reply only has to
        // fill the list and notify it.
        adapter = new WorksAdapter(this, list, fb);
        listView.setAdapter(adapter);
        showDialog();
        connect.getMatchDetail(match_id, this);
    }

    @Override
    public void setSpecialListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.rule_text:
                entrance.toMatchRuleActivity(match_id);
                break;
            case R.id.whole_layout:
                entrance.toWholeWorksActivity(match_id, 0);
                break;
            case R.id.match_btn:
                entrance.toApplyMatchActivity(match_id);
                break;
            case R.id.rater_btn:
                entrance.toApplyRaterActivity(match_id);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.MATCH_DETAIL:
                dismissDialog();
                try {
                    MatchDetailResult mResult = MGson.fromJson(result, MatchDetailResult.class);
                    // Any code other than 1 leaves the screen unfilled without a toast. Only a
                    // parse failure shows the data error.
                    if (mResult.getCode() == 1) {
                        MatchDetailResult.DataBean data = mResult.getData();
                        MatchDetailResult.DataBean.MatchResBean match = data.getMatch_res();
                        fb.display(findViewById(R.id.detail_img), match.getPoster());
                        ViewTools.setStringToTextView(this, R.id.head_title_text, match.getName());
                        ViewTools.setStringToTextView(this, R.id.time_text, "比赛时间：" + match.getTime_limit());
                        // Only channel 1 sets this text. For any other value, the layout's own
                        // text stays.
                        if (match.getChannel() == 1) {
                            ViewTools.setStringToTextView(this, R.id.channel_text, "比赛途径：通过线上上传视频参赛");
                        }
                        // The bar is only ever made visible here and never hidden again. It
                        // appears only if the user is neither a player nor a judge of this match
                        // and the status is 1.
                        if (match.getIs_player() == 0 && match.getIs_rater() == 0 && match.getStatus() == 1) {
                            ViewTools.setVisible(this, R.id.bottom_layout);
                        }
                        // Each work is given this screen's match id before it is added, so every
                        // row carries the match it belongs to.
                        for (PayerResBean p : data.getPayer_res()) {
                            p.setMatch_id(match_id);
                        }
                        list.addAll(data.getPayer_res());
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // APPLY_CODE with RESULT_OK closes this screen and passes RESULT_OK to its caller.
                case ActivityEntrance.APPLY_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
