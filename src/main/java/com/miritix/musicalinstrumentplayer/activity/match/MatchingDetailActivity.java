/*
 * Shows one contestant's match entry. A header holds the video, profile and counts, and a paged,
 * pull-to-refresh list of judges' comments sits below it. initData sends two requests, one for the
 * detail and one for the first comment page, and success handles each response by its request
 * code. A detail response fills the header and prepares the player. A comment page is appended to
 * the list. A successful like or selection asks for the detail again so the header is redrawn.
 * businessType picks the mode: 1 can show a comment bar for judges, and 2 lets the player pick one
 * comment through select_btn.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.MatchDetailCommensAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.MatchingDetailCommentsResult;
import com.miritix.musicalinstrumentplayer.pub.result.MatchingDetailResult;
import com.miritix.musicalinstrumentplayer.pub.util.MPlayer2;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

/**
 * 比赛详情
 */
public class MatchingDetailActivity extends MyActivityBase implements XListView.IXListViewListener {

    private XListView listView;
    private View headView;
    /**
     * The adapter receives this list, but onRefresh swaps in a new instance and passes it on
     * through dataChange.
     */
    private ArrayList<MatchingDetailCommentsResult.DataBean> list = new ArrayList<>();
    /**
     * The comment page number starts at 1. onLoadMore raises it and onRefresh sets it back to 1.
     */
    private int page = 1;
    private MatchDetailCommensAdapter adapter;
    /**
     * group_id stays 0 until a detail response arrives, so tapping post_btn before that sends 0.
     */
    private int match_id, group_id;
    private String link_img;
    private MPlayer2 player;
    /**
     * The first select_btn tap sets this to true. It goes back to false whenever a comment page
     * arrives.
     */
    private boolean isSelectMode;
    private int player_id;
    /**
     * The bundle value replaces this initializer. A missing key gives 0, which matches neither the
     * 1 branches nor the 2 branches.
     */
    private int businessType = 1;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        match_id = bundle.getInt("match_id");
        player_id = bundle.getInt("player_id");
        businessType = bundle.getInt("businessType");
        link_img = bundle.getString("link_img");
        setContentView(R.layout.activity_matching_detail);
        // The header is inflated without a parent so that initModule can add it to the list and
        // search it for its child views.
        headView = getLayoutInflater().inflate(R.layout.head_matching_detail, null);
    }

    @Override
    public void initModule() {
        ViewTools.setViewClickListener(this, R.id.title_left_btn, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
        listView = findViewById(R.id.listview);
        // The header is added here, before initData sets the adapter, and it occupies list
        // position 0.
        listView.addHeaderView(headView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        ViewTools.setViewClickListener(headView, R.id.nice_layout, this);
        SurfaceView surfaceView = headView.findViewById(R.id.surface_view);
        // The player draws on the SurfaceView inside the header. It lives as long as the activity
        // and is released in onDestroy.
        player = new MPlayer2(getApplicationContext(), surfaceView);

    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void initData() {
        adapter = new MatchDetailCommensAdapter(this, list, fb, businessType);
        listView.setAdapter(adapter);
        // The detail request does not open the dialog itself. getList opens it, and the comments
        // response closes it.
        connect.getMatchingDetail(player_id, this);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getMatchingDetailComments(player_id, page, this);
    }

    @Override
    public void setSpecialListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a comment is possible only in mode 2, and only after select_btn has
                // switched on select mode.
                if (businessType != 2) return;
                if (!isSelectMode) return;
                // 列表位置包含头部视图
                int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= list.size()) return;
                // Every item is cleared before one is marked, so at most one comment is selected
                // at a time.
                for (MatchingDetailCommentsResult.DataBean dataBean : list) {
                    dataBean.setSelect(false);
                }
                list.get(index).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.post_btn:
                // 跳转到点评页面
                entrance.toAddCommentActivity(match_id, group_id, player_id);
                break;
            case R.id.nice_layout:
                showDialog();
                // A successful like response triggers a new detail request, which updates the like
                // count and icon.
                connect.giveNiceToMatch(match_id, player_id, this);
                break;
            case R.id.select_btn:
                // The first tap only turns on select mode. A later tap sends the selected comment.
                if (!isSelectMode) {
                    isSelectMode = true;
                    adapter.setSelectMode(isSelectMode);
                } else {
                    // This local player_id hides the field. The selected comment's own player_id
                    // is sent, not the field value.
                    int comment_id = 0, player_id = 0;
                    for (MatchingDetailCommentsResult.DataBean dataBean : list) {
                        if (dataBean.isSelect()) {
                            comment_id = dataBean.getId();
                            player_id = dataBean.getPlayer_id();
                            break;
                        }
                    }
                    // A comment_id of 0 is read as "nothing selected". The tap then stops at the
                    // toast and no request is sent.
                    if (comment_id == 0) {
                        showShortToast("请选择一位评委！");
                        return;
                    }
                    showDialog();
                    connect.selectRater(player_id, comment_id, this);
                }
                break;
            case R.id.video_layout:
                // 当视频已失效时
                if (player.isInvalid()) {
                    showShortToast("视频地址已失效！");
                    break;
                }
                // 当视频准备完成时
                if (player.isPrepared()) {
                    // The cover is hidden before playback starts so that the SurfaceView
                    // underneath is visible.
                    ViewTools.setGone(this, R.id.cover_layout);
                    player.play();
                } else {
                    showShortToast("视频缓冲尚未完成，请稍后再试");
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Playback resumes only if the player reports a paused state, for example after onPause
        // paused it.
        if (player.isPause()) {
            player.play();
        }
        super.onResume();
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            // MATCHING_DETAIL is the detail response. It is requested again after a like or a
            // selection so counts, icons and buttons are redrawn.
            case MConnect.MATCHING_DETAIL:
                try {
                    MatchingDetailResult parseResult = MGson.fromJson(result, MatchingDetailResult.class);
                    if (parseResult.getCode() == 1) {
                        MatchingDetailResult.DataBean data = parseResult.getData();
                        // Storing group_id here lets post_btn pass it to the comment screen.
                        group_id = data.getGroup_id();
                        // 视频封面
                        fb.display(findViewById(R.id.video_img), link_img);
                        ViewTools.setStringToTextView(headView, R.id.head_title_text, data.getName());
                        // Only statuses 0, 1 and 2 set the text. Any other value leaves the text
                        // as it was.
                        if (data.getStatus() == 0) {
                            ViewTools.setStringToTextView(headView, R.id.status_text, "未开始");
                        } else if (data.getStatus() == 1) {
                            ViewTools.setStringToTextView(headView, R.id.status_text, "进行中");
                        } else if (data.getStatus() == 2) {
                            ViewTools.setStringToTextView(headView, R.id.status_text, "已结束");
                        }

                        fb.display(headView.findViewById(R.id.head_img), data.getHead_pic());
                        ViewTools.setStringToTextView(headView, R.id.name_text, data.getName());
                        ViewTools.setStringToTextView(headView, R.id.domicile_text, "户籍：" + data.getProvince() + data.getCity());
                        ViewTools.setStringToTextView(headView, R.id.score_text, "综合评分：" + data.getComment_avg());
                        ViewTools.setStringToTextView(headView, R.id.read_count_text, "观看：" + data.getLooker() + "人");
                        ViewTools.setStringToTextView(headView, R.id.comment_count_text, "点评：" + data.getComment_count() + "人");
                        ViewTools.setStringToTextView(headView, R.id.nice_count_text, data.getZan_count() + "");
                        if (data.getIs_zan() == 1) {
                            ViewTools.setImageViewBackround(this, headView, R.id.nice_img, R.mipmap.nice_true2);
                        } else {
                            ViewTools.setImageViewBackround(this, headView, R.id.nice_img, R.mipmap.nice_false2);
                        }
                        ViewTools.setStringToTextView(headView, R.id.comment_count_text2, "(" + data.getComment_count() + ")");
                        // The video click listener is attached only once detail data exists, so a
                        // tap before that does nothing here.
                        ViewTools.setViewClickListener(headView, R.id.video_layout, this);
                        // initPlay runs on every detail response, including the re-fetches after a
                        // like or a selection.
                        player.initPlay(data.getVideo_url());
                        // The comment bar appears only in mode 1, for a group rater who has not
                        // commented yet. This code never hides it again.
                        if (businessType == 1 && data.getIs_group_rater() == 1) {
                            if (data.getIs_comment() == 0)
                                ViewTools.setVisible(this, R.id.bottom_layout);// 显示 点评
                        }
                        // The select button appears in mode 2 only for the player before any
                        // selection. In every other case it is hidden.
                        if (businessType == 2 && data.getIs_player() == 1 && data.getIs_selection() == 0) {// 显示 选拔
                            ViewTools.setVisible(this, R.id.select_btn);
                            ViewTools.setViewClickListener(this, R.id.select_btn, this);
                        } else {
                            ViewTools.setGone(this, R.id.select_btn);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.MATCHING_DETAIL_COMMENTS:// 获取评论列表
                try {
                    // Both pull indicators are stopped before parsing, so they also stop when
                    // parsing fails.
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    dismissDialog();
                    MatchingDetailCommentsResult parseResult = MGson.fromJson(result, MatchingDetailCommentsResult.class);
                    if (parseResult.getCode() == 1) {
                        // Pages are appended, so page 2 goes after page 1. Select mode is switched
                        // off so that any choice starts again on the updated list.
                        isSelectMode = false;
                        list.addAll(parseResult.getData());
                        adapter.setSelectMode(isSelectMode);
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.MATCH_GIVE_NICE:// 点赞
                try {
                    dismissDialog();
                    MResult2 parseResult = MGson.fromJson(result, MResult2.class);
                    if (parseResult.getCode() == 1) {
                        // RESULT_OK tells the caller that the entry changed.
                        setResult(RESULT_OK);
                        connect.getMatchingDetail(player_id, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.SELECT_RATER:// 选拔
                try {
                    dismissDialog();
                    MResult2 parseResult = MGson.fromJson(result, MResult2.class);
                    if (parseResult.getCode() == 1) {
                        setResult(RESULT_OK);
                        connect.getMatchingDetail(player_id, this);
                        // After a selection, the comment list is reloaded from page 1 so the new
                        // state is shown.
                        onRefresh();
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
    public void onRefresh() {
        page = 1;
        // A new list replaces the old one rather than being cleared. The adapter gets it through
        // dataChange before the first page is requested.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent. The response appends to whatever the list
        // already holds.
        page++;
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // PLAYER_CODE is the comment screen. A comment posted there means the list must be
                // reloaded.
                case ActivityEntrance.PLAYER_CODE:// 点评
                    onRefresh();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
