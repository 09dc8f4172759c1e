/*
 * Shows one news item, chosen by the "aid" extra, with its comments. A list header holds the
 * author, time and counts, plus either a picture grid or a video player. initData sends two
 * requests, one for the detail and one for the comments, and success dispatches each response by
 * request code. Posting a comment reloads both, while a like reloads only the comments. The player
 * is created together with the header and follows the activity lifecycle: it pauses in onPause,
 * resumes in onResume if it was paused, and is released in onDestroy.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.DetailCommensAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnNiceClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.ComicDetailResult;
import com.miritix.musicalinstrumentplayer.pub.result.DetailCommentsResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.util.MPlayer2;
import com.miritix.musicalinstrumentplayer.pub.view.MGridView;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯明细
 */
public class ComicDetailActivity extends MyActivityBase {
    /**
     * Item id read from the extras and sent as the item id in every request this screen makes.
     */
    private int aid;
    /**
     * Cover image for a video item; it comes from the extras, not from the detail response.
     */
    private String link_img;

    private XListView listView;
    private EditText commentEdit;
    private DetailCommensAdapter adapter;
    /**
     * Backing list for the adapter. A comment reload replaces it with a new list, and the like
     * listener reads positions from whichever list is current.
     */
    private ArrayList<DetailCommentsResult.DataBean> list = new ArrayList<>();
    private View headView;
    private MPlayer2 player;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comic_detail);
        // Bundle.getInt gives 0 when "aid" is missing, so the caller must supply it.
        aid = bundle.getInt("aid");
        link_img = bundle.getString("link_img");
    }

    @Override
    public void initModule() {
        setBackBtn();
        commentEdit = findViewById(R.id.comment_edit);
        listView = findViewById(R.id.listview);
        // Paging and pull-to-refresh are both off; each reload fetches the whole comment list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new DetailCommensAdapter(this, list, fb);
        listView.setAdapter(adapter);
        initHeadView();
    }

    private void initHeadView() {
        // Inflated without a parent because the list view attaches it as its header.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_comic_detail, null);
        listView.addHeaderView(headView);
        SurfaceView surfaceView = headView.findViewById(R.id.surface_view);
        // The player is bound to the header's surface and built here, so onPause, onResume and
        // onDestroy all rely on initModule having run first.
        player = new MPlayer2(getApplicationContext(), surfaceView);
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void initData() {
        showDialog();
        // One dialog covers two independent requests; each response dismisses it on its own.
        connect.getComicDetail(aid, this);
        connect.getDetailComments(aid, this);
    }

    @Override
    public void setSpecialListener() {
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled. Returning false leaves the event
                // unconsumed, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = commentEdit.getText().toString();
                    // An empty comment is rejected, but whitespace-only text passes and is sent.
                    if (comment.equals("")) {
                        showShortToast("请输入评论");
                    } else {
                        showDialog();
                        connect.addComment(aid, 1, comment, ComicDetailActivity.this);
                    }
                }
                return false;
            }
        });
        adapter.setOnNiceClickListener(new OnNiceClickListener() {
            @Override
            public void onNiceClick(int position) {
                // The position comes from the adapter and indexes the current list.
                DetailCommentsResult.DataBean entity = list.get(position);
                showDialog();
                connect.giveNice(aid, 2, 1, entity.getComment_id(), ComicDetailActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_layout:
                // The invalid check runs first. Only a prepared player hides the cover and starts
                // playback; otherwise the user gets a waiting toast.
                if (player.isInvalid()) {
                    showShortToast("视频地址已失效！");
                } else {
                    if (player.isPrepared()) {
                        ViewTools.setGone(this, R.id.cover_layout);
                        player.play();
                    } else {
                        showShortToast("视频缓冲尚未完成，请稍后再试");
                    }
                }
                break;
        }
        // The base handler still runs for every click, including the video one.
        super.onClick(v);
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Playback resumes only if the player is paused, so a video that was never started does
        // not start on resume.
        if (player.isPause()) {
            player.play();
        }
        super.onResume();
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.ADD_COMMENT://写评论
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    // On code 1 the input is cleared and both detail and comments reload, so the
                    // header's comment count updates too.
                    if (parseResult.getCode() == 1) {
                        commentEdit.setText("");
                        showDialog();
                        connect.getComicDetail(aid, this);
                        connect.getDetailComments(aid, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.DETAIL_COMMENTS://获取评论
                dismissDialog();
                try {
                    DetailCommentsResult parseResult = AutoParseUtil.getParseResult(result, DetailCommentsResult.class);
                    if (parseResult.getCode() == 1) {
                        // A fresh list replaces the old one instead of clearing it; if the code is
                        // not 1, the previous comments stay shown.
                        list = new ArrayList<>();
                        list.addAll(parseResult.getData());
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.GIVE_NICE://点赞
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    // A successful like refreshes only the comments; the header is left as is.
                    if (parseResult.getCode() == 1) {
                        showDialog();
                        connect.getDetailComments(aid, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.COMIC_DETAIL://资讯详情
                dismissDialog();
                try {
                    ComicDetailResult parseResult = AutoParseUtil.getParseResult(result, ComicDetailResult.class);
                    if (parseResult.getCode() == 1) {
                        // Thumbnails are read again from the raw JSON of the first "data" element.
                        // Each path gets the file-server base prepended, and the result replaces
                        // the parsed thumb list. For example, two paths "/a.jpg" and "/b.jpg"
                        // become two full addresses in the same order.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray dataJson = MJsonUtil.getJSONArray(jsonObject, "data");
                        JSONArray thumbJson = MJsonUtil.getJSONArray(dataJson.getJSONObject(0), "thumb");
                        List<String> pics = new ArrayList<>();
                        int size = thumbJson.length();
                        for (int j = 0; j < size; j++) {
                            pics.add("http://files.example" + thumbJson.getString(j));
                        }
                        parseResult.getData().get(0).setThumb(pics);
                        ComicDetailResult.DataBean data = parseResult.getData().get(0);
                        fb.display(headView.findViewById(R.id.head_img), "http://files.example" + data.getHead_pic());
                        ViewTools.setStringToTextView(headView, R.id.name_text, data.getNickname());
                        ViewTools.setStringToTextView(headView, R.id.time_text, UsualTools.TimestampToDate(data.getPublish_time(), "MM-dd HH:mm"));
                        // An empty link marks a picture-and-text item, which shows content and the
                        // grid. Any other link is treated as a video address.
                        if (data.getLink().equals("")) {//图文资讯
                            ViewTools.setStringToTextView(headView, R.id.content_text, data.getContent());
                            ViewTools.setVisible(headView, R.id.gridview);
                            ViewTools.setGone(headView, R.id.video_layout);
                            MGridView gridView = headView.findViewById(R.id.gridview);
                            gridView.addPictures(fb, data.getThumb());
                        } else {//视频资讯
                            ViewTools.setGone(headView, R.id.gridview);
                            ViewTools.setVisible(headView, R.id.video_layout);
                            fb.display(findViewById(R.id.video_img), link_img);
                            // The video area gets its click listener only in this branch, so
                            // onClick's video case is reachable only for video items.
                            ViewTools.setViewClickListener(this, R.id.video_layout, this);
                            // Preparation starts here; a tap before it completes shows the
                            // buffering toast instead of playing.
                            player.initPlay(data.getLink());
                        }
                        // The read count is shown with a "阅读" suffix, and the comment count is
                        // wrapped in full-width brackets.
                        ViewTools.setStringToTextView(headView, R.id.count_text, data.getClick() + "阅读");
                        ViewTools.setStringToTextView(headView, R.id.comment_count_text, "（" + data.getComment_num() + "）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        // The base success handler runs for every request code, including ones not handled above.
        super.success(requestCode, result);
    }

}
