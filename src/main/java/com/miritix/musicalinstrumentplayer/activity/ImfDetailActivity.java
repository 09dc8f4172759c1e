/*
 * Shows one article's detail screen, picked by the "aid" extra, either as an inline video (when a
 * non-empty "link" extra is given) or as a stack of pictures, together with its comment list.
 * onCreateView reads the extras, initModule hides the layout that does not apply and creates the
 * player, and initData sends the detail and comments requests. Every reply comes back through
 * success, keyed by request code. Each user action (nice or bad vote, backup, follow, comment)
 * shows the progress dialog and sends a request; a reply code of 1 triggers a fresh detail or
 * comments request so the screen matches the server. The player follows the activity lifecycle: it
 * pauses in onPause, resumes in onResume and is released in onDestroy.
 */
package com.miritix.musicalinstrumentplayer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.DetailCommensAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.dialog.ShareDialog;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnNiceClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.DetailCommentsResult;
import com.miritix.musicalinstrumentplayer.pub.result.ImfDetailResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.util.MPlayer2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.MListView;

import java.util.ArrayList;
import java.util.List;

public class ImfDetailActivity extends MyActivityBase {

    /**
     * Article id from the extras, passed to every request this screen sends; Bundle.getInt yields
     * 0 when the extra is absent.
     */
    private int aid;
    /**
     * link is the video address, and null or "" selects picture mode both here and in the detail
     * reply; link_img is the cover shown on video_img.
     */
    private String link, link_img;
    private EditText commentEdit;
    private DetailCommensAdapter adapter;
    private MListView listView;
    private ShareDialog shareDialog;
    private LinearLayout picsLayout;
    /**
     * x300 is the pixel height of each picture, read in initData. authorid stays 0 until a detail
     * reply arrives, and the focus buttons ignore clicks while it is 0.
     */
    private int x300, authorid;
    /**
     * Set just before each giveNice call to pick the refresh after GIVE_NICE: true reloads
     * comments, false reloads the detail. It is a single shared flag, so the most recent vote
     * click decides.
     */
    private boolean isNiceUser;
    /**
     * Backs the comments adapter; each comments reply replaces it with a new instance rather than
     * clearing it.
     */
    private ArrayList<DetailCommentsResult.DataBean> list = new ArrayList<>();

    private MPlayer2 player;
    private Button focusBtn;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imf_detail);
        aid = bundle.getInt("aid");
        link = bundle.getString("link");
        link_img = bundle.getString("link_img");
        sPM("link:" + link);
        sPM("link_img:" + link_img);
    }

    @Override
    public void initModule() {
        setBackBtn();
        commentEdit = findViewById(R.id.comment_edit);
        ViewTools.setViewClickListener(this, R.id.share_img, this);
        listView = findViewById(R.id.listview);
        picsLayout = findViewById(R.id.pic_layout);
        ViewTools.setViewClickListener(this, R.id.nice_layout, this);
        ViewTools.setViewClickListener(this, R.id.bad_layout, this);
        ViewTools.setViewClickListener(this, R.id.backup_img, this);
        ViewTools.setViewClickListener(this, R.id.detail1, this);
        ViewTools.setViewClickListener(this, R.id.comment_img, this);
        focusBtn = (Button) ViewTools.setViewClickListener(this, R.id.focus, this);
        ViewTools.setViewClickListener(this, R.id.focus2, this);
        // Text mode hides the video block and play count; video mode hides the author header and
        // pictures. The video block is made visible and clickable only later, in the detail reply.
        if (link == null || link.equals("")) {
            ViewTools.setGone(this, R.id.video_layout);
            ViewTools.setGone(this, R.id.play_count_text);
        } else {
            ViewTools.setGone(this, R.id.head_imf_layout);
            ViewTools.setGone(this, R.id.pic_layout);
        }

        SurfaceView surfaceView = findViewById(R.id.surface_view);
        // Created after the layout so the surface view exists; onPause, onResume and onDestroy
        // rely on this having run.
        player = new MPlayer2(getApplicationContext(), surfaceView);
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        player.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only a player left paused is restarted, so returning to the screen does not start a
        // video the user never played.
        if (player.isPause()) {
            player.play();
        }
        super.onResume();
    }

    @Override
    public void initData() {
        x300 = (int) getResources().getDimension(R.dimen.x300);
        // The adapter starts with the same list instance and the fb image loader used elsewhere on
        // this screen.
        adapter = new DetailCommensAdapter(this, list, fb);
        listView.setAdapter(adapter);
        shareDialog = new ShareDialog(this);

        // Both requests share one progress dialog, and whichever reply arrives first dismisses it.
        showDialog();
        connect.getImfDetail(aid, this);
        connect.getDetailComments(aid, this);
    }

    @Override
    public void setSpecialListener() {
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addComment();
                }
                // Returning false leaves the editor's default action handling in place after the
                // comment is sent.
                return false;
            }
        });

        adapter.setOnNiceClickListener(new OnNiceClickListener() {
            @Override
            public void onNiceClick(int position) {
                // position indexes the current list field, which the comments reply may have
                // swapped for a new instance.
                DetailCommentsResult.DataBean entity = list.get(position);
                isNiceUser = true;
                showDialog();
                // Votes on a comment: second argument 2 with the comment id, where article votes
                // use 1 with id 0; third argument 1 is the same value nice_layout sends.
                connect.giveNice(aid, 2, 1, entity.getComment_id(), ImfDetailActivity.this);
            }
        });
    }

    /**
     * 添加评论
     */
    private void addComment() {
        String comment = commentEdit.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is still sent.
        if (comment.equals("")) {
            showShortToast("请输入评论");
        } else {
            showDialog();
            // On a code-1 ADD_COMMENT reply the box is cleared and the comments are reloaded.
            connect.addComment(aid, 1, comment, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nice_layout:
                isNiceUser = false;
                showDialog();
                connect.giveNice(aid, 1, 1, 0, this);
                break;
            case R.id.bad_layout:
                isNiceUser = false;
                showDialog();
                connect.giveNice(aid, 1, 2, 0, this);
                break;
            case R.id.backup_img:
                showDialog();
                connect.backupImf(aid, this);
                break;
            case R.id.focus:
                // An early return also skips super.onClick, unlike the other cases.
                if (authorid == 0)
                    return;
                showDialog();
                connect.focusAuthor(authorid, 1, 1, this);
                break;
            case R.id.focus2:
                if (authorid == 0)
                    return;
                break;
            case R.id.comment_img:
                addComment();
                break;
            case R.id.share_img:
                if (shareDialog.isSetData()) {
                    shareDialog.show();
                }
                break;
            case R.id.detail1:
                // authorid is turned into text, so before the detail arrives this passes "0".
                entrance.toMechanismDetailActivity(authorid + "");
                break;
            // Reachable only in video mode after a detail reply has registered this listener.
            case R.id.video_layout:
                // Checks run in order: an invalid address shows an error; a prepared player hides
                // the cover and plays; otherwise a still-buffering message is shown.
                if (player.isInvalid()) {
                    showShortToast("视频地址已失效！");
                } else if (player.isPrepared()) {
                    ViewTools.setGone(this, R.id.cover_layout);
                    player.play();
                } else {
                    showShortToast("视频缓冲尚未完成，请稍后再试");
                }
                break;
        }
        // Runs for every case except the early returns above.
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.IMF_DETAIL:
                dismissDialog();
                try {
                    ImfDetailResult parseResult = MGson.fromJson(result, ImfDetailResult.class);
                    // A code other than 1 changes nothing on screen, and the dialog is already
                    // dismissed.
                    if (parseResult.getCode() == 1) {
                        ImfDetailResult.DataBean data = parseResult.getData();
                        ViewTools.setStringToTextView(this, R.id.head_title_text, data.getTitle());
                        // Publish timestamp formatted as date and minutes, followed by the read
                        // count.
                        ViewTools.setStringToTextView(this, R.id.time_count_text, UsualTools.TimestampToDate
                                (data.getPublish_time(), "yyyy-MM-dd HH:mm") + "   阅读 " + data.getClick());
                        setMyTitle(data.getTitle());
                        fb.display(findViewById(R.id.head_img), "http://api.example" + data.getHead_pic());
                        fb.display(findViewById(R.id.head_img2), "http://api.example" + data.getHead_pic());
                        ViewTools.setStringToTextView(this, R.id.name_text, data.getOr_name());
                        ViewTools.setStringToTextView(this, R.id.name_text2, data.getOr_name());
                        ViewTools.setStringToTextView(this, R.id.nice_count_text, data.getGood_num());
                        ViewTools.setStringToTextView(this, R.id.bad_count_text, data.getBad_number());
                        ViewTools.setWebviewContent(findViewById(R.id.content_webview), data.getContent
                                ());
                        ViewTools.setStringToTextView(this, R.id.play_count_text, data.getClick() + "次播放");
                        // is_favorite 0 shows the backup2 icon; any other value shows backup3.
                        if (data.getIs_favorite() == 0) {
                            ViewTools.setImageViewBackround(this, R.id.backup_img, R.mipmap.backup2);
                        } else {
                            ViewTools.setImageViewBackround(this, R.id.backup_img, R.mipmap.backup3);
                        }
                        ViewTools.setStringToTextView(this, R.id.comment_count_text, "（" + data
                                .getComment_num() + "）");
                        // is_follow 1 shows the followed style (white button, grey text); any
                        // other value shows the yellow follow button.
                        if (data.getIs_follow() == 1) {
                            focusBtn.setBackgroundColor(getResources().getColor(R.color.white));
                            focusBtn.setTextColor(getResources().getColor(R.color.theme_grey7));
                            focusBtn.setText("已关注");
                        } else {
                            focusBtn.setBackgroundColor(getResources().getColor(R.color.theme_yellow));
                            focusBtn.setTextColor(getResources().getColor(R.color.theme_black3));
                            focusBtn.setText("关注");
                        }
                        // is_praise 1 highlights the nice block in orange; otherwise it is grey.
                        if (data.getIs_praise() == 1) {
                            ViewTools.setBackgroundResource(this, R.id.nice_layout, R.drawable.orange_round_edge);
                            ViewTools.setImageViewBackround(this, R.id.nice_img, R.mipmap.nice);
                            ViewTools.setTextViewTextColor(this, R.id.nice_count_text, getResources().getColor
                                    (R.color.theme_orange));
                        } else {
                            ViewTools.setBackgroundResource(this, R.id.nice_layout, R.drawable.grey_round_edge);
                            ViewTools.setImageViewBackround(this, R.id.nice_img, R.mipmap.nice2);
                            ViewTools.setTextViewTextColor(this, R.id.nice_count_text, getResources().getColor
                                    (R.color.theme_grey7));
                        }

                        // The picture layout is emptied first, so a detail refresh after a vote or
                        // follow does not duplicate pictures. Empty entries are skipped and do not
                        // advance i. For thumbs ["", "a", "b"], "a" is first and gets no top
                        // margin, while "b" gets one.
                        if (link == null || link.equals("")) {
                            picsLayout.removeAllViews();
                            List<String> picList = data.getThumb();
                            int i = 0;
                            for (String str : picList) {
                                if (!str.equals("")) {
                                    if (i == 0) {
                                        addPic("http://api.example" + str, true);
                                    } else {
                                        addPic("http://api.example" + str, false);
                                    }
                                    i++;
                                }
                            }
                        } else {
                            // This branch runs on every detail reply in video mode, including
                            // refreshes after votes.
                            ViewTools.setVisible(this, R.id.video_layout);
                            fb.display(findViewById(R.id.video_img), link_img);
                            ViewTools.setViewClickListener(this, R.id.video_layout, this);
                            player.initPlay(link);
                        }
                        // Setting this enables the focus buttons and gives detail1 its author id.
                        authorid = data.getOr_id();
                        String imgPath = "http://www.example/images/logo.png";
                        Bitmap bitmap = PictureUtil.readBitMap(this, R.mipmap.logo180);
                        // The bundled logo is shrunk to a 50x50 thumbnail, and its bytes go to the
                        // share dialog. share_img opens the dialog only once isSetData reports
                        // data.
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 50, 50);
                        byte[] logoByte = PictureUtil.bitmapToBytes(thumb);
                        sPM("logoByte:" + logoByte.length);
                        shareDialog.setShareData(getString(R.string.app_name), "https://www.pgyer.com/APP_KEY",
                                imgPath, data.getContent(), logoByte);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.DETAIL_COMMENTS:
                dismissDialog();
                try {
                    DetailCommentsResult parseResult = AutoParseUtil.getParseResult(result, DetailCommentsResult
                            .class);
                    if (parseResult.getCode() == 1) {
                        // A new list instance is built and handed to the adapter; the nice
                        // listener reads the field, so it sees the new list.
                        list = new ArrayList<>();
                        list.addAll(parseResult.getData());
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.ADD_COMMENT:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        commentEdit.setText("");
                        // Reloads comments without showing the dialog again.
                        connect.getDetailComments(aid, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.GIVE_NICE:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // The dialog is shown again because another request follows immediately.
                        showDialog();
                        if (isNiceUser) {
                            connect.getDetailComments(aid, this);
                        } else {
                            connect.getImfDetail(aid, this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.BACKUP_IMF:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // Refetches the detail so the backup icon reflects the new state.
                        showDialog();
                        connect.getImfDetail(aid, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.FOCUS_AUTHOR:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // Refetches the detail so the follow button reflects the new state.
                        showDialog();
                        connect.getImfDetail(aid, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    /**
     * Appends a full-width, center-cropped picture x300 tall. Every picture after the first gets a
     * top margin of x300 / 10, so x300 = 300 gives a 30-pixel gap.
     */
    private void addPic(String url, boolean isFirst) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picsLayout.addView(imageView);
        // Params are read after addView, which gives the child default LinearLayout params; the
        // cast depends on picsLayout being a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = x300;
        if (!isFirst) {
            params.topMargin = x300 / 10;
        }
        imageView.setLayoutParams(params);
        fb.display(imageView, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the share dialog before the base class handles them.
        shareDialog.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
