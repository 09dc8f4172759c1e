/*
 * Displays a user's profile page: a header with avatar, blurred background, name and follow/fan
 * counts above a list of that user's posts, which can be liked. The user id comes from the launch
 * bundle. A single getComics reply carries both the profile and the posts, and success fills the
 * header and the list from it. The avatar is downloaded separately through xUtils, downscaled and
 * blurred into the header background. A like updates the row at currentPosition locally, and a
 * RESULT_OK return for ACCOUNT_CODE re-fetches profile data, which the MY_IMF branch handles.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.ComicAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraParams;
import com.miritix.musicalinstrumentplayer.pub.result.ComicResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.MyResult;
import com.miritix.musicalinstrumentplayer.pub.util.PicUtil;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;
import com.kira.kiralibrary.view.circularimg.CircularImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 个人主页-个人图文
 */
public class ComicActivity extends MyActivityBase {

    private String userId;
    private XListView listView;
    private ArrayList<ComicResult.DataBean> list = new ArrayList<>();
    private ComicAdapter adapter;
    /**
     * Row whose like button was tapped last; the GIVE_NICE2 reply increments that row's count.
     */
    private int currentPosition;

    /**
     * Header inflated in initHead; all profile widgets are looked up inside it rather than in the
     * activity layout.
     */
    private View view;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
        // Read from the launch bundle; it selects whose posts getComics fetches.
        userId = bundle.getString("userId");
    }

    @Override
    public void initModule() {
        // The activity title bar is hidden because the header carries its own back button.
        ViewTools.setGone(this, R.id.title_layout);
        listView = findViewById(R.id.listview);
        // Both pull gestures are off, so the list is loaded once in initData and never paged.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new ComicAdapter(this, list, fb);
        listView.setAdapter(adapter);
        initHead();
    }

    private void initHead() {
        // Inflated without a parent, then attached as a list header so it scrolls with the posts.
        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_comic, null);
        ViewTools.setViewClickListener(view, R.id.title_left_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView.addHeaderView(view);
    }

    /**
     * Fetches the avatar as raw bytes, shows it in the circular head image and sets a blurred copy
     * as the header background.
     */
    private void setHeadAndBackground(String head) {
        KiraParams params = new KiraParams();
        params.setUri(head);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                // Empty payloads, and bytes that fail to decode (null bitmap), are skipped without
                // feedback, leaving the header unchanged.
                if (result.length != 0) {
                    final Bitmap bp = BitmapFactory.decodeByteArray(result, 0, result.length);
                    if (bp != null) {
                        int width = bp.getWidth();
                        int height = bp.getHeight();
                        final Bitmap bitmap;
                        // Shrinks so the longer side is 500 px, keeping the aspect ratio with
                        // integer division: 1000x800 becomes 500x400, 400x1200 becomes 166x500;
                        // images within 500x500 are used as is.
                        if (width > 500 || height > 500) {
                            if (width > height) {
                                bitmap = Bitmap.createScaledBitmap(bp, 500, height * 500 / width, true);
                            } else {
                                bitmap = Bitmap.createScaledBitmap(bp, width * 500 / height, 500, true);
                            }
                        } else {
                            bitmap = bp;
                        }
                        final CircularImage headImg = view.findViewById(R.id.head_img);
                        headImg.setImageBitmap(bitmap);
                        final RelativeLayout headLayout = view.findViewById(R.id.head_layout);
                        PicUtil picUtil = new PicUtil();
                        // The blur reports its drawable through a callback, and the background is
                        // set inside runOnUiThread so the view is touched on the main thread
                        // whichever thread the callback comes from.
                        picUtil.BoxBlurFilter(bitmap, new PicUtil.DrawableCreateListener() {
                            @Override
                            public void onDrawableCreate(final Drawable drawable) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headLayout != null) {
                                            headLayout.setBackground(drawable);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download failures only log; the header keeps whatever images it already had.
                sPM("onError");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void initData() {
        getList();
    }

    private void getList() {
        showDialog();
        connect.getComics(userId, this);
    }

    @Override
    public void setSpecialListener() {
        adapter.setComicItemClickListener(new ComicAdapter.ComicItemClickListener() {
            @Override
            public void onComicItemClick(int type, int position) {
                // Stored before the request because the reply handler has no other way to know
                // which row was liked; type 2 is the only action handled here.
                currentPosition = position;
                switch (type) {
                    case 2:
                        //点赞
                        showDialog();
                        connect.giveNice2(list.get(position).getArticle_id(), ComicActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            // Requested from onActivityResult after an ACCOUNT_CODE result; the avatar is set
            // through fb.display, not through the download-and-blur path.
            case MConnect.MY_IMF:
                dismissDialog();
                try {
                    MyResult myResult = AutoParseUtil.getParseResult(result, MyResult.class);
                    if (myResult.getCode() == 1) {
                        MyResult.DataBean data = myResult.getData();
                        fb.display(view.findViewById(R.id.head_img), "http://media.example" + data.getHead_pic());
                        // The literal text "null" marks a missing nickname, in which case the
                        // mobile number is shown instead.
                        if (data.getNickname().equals("null")) {
                            ViewTools.setStringToTextView(view, R.id.name_text, data.getMobile());
                        } else {
                            ViewTools.setStringToTextView(view, R.id.name_text, data.getNickname());
                        }
                        ViewTools.setStringToTextView(view, R.id.focus_text, data.getFollow_count() + "\n关注");
                        ViewTools.setStringToTextView(view, R.id.fans_text, data.getFans_count() + "\n粉丝");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.COMICS:
                dismissDialog();
                try {
                    ComicResult parseResult = AutoParseUtil.getParseResult(result, ComicResult.class);
                    if (parseResult.getCode() == 1) {
                        ComicResult.InformationBean imforBean = parseResult.getInformation();
                        // Prefixes the relative avatar path with the media host before
                        // downloading.
                        setHeadAndBackground("http://media.example" + imforBean.getHead_pic());
                        ViewTools.setStringToTextView(view, R.id.name_text, imforBean.getNickname());
                        ViewTools.setStringToTextView(view, R.id.focus_text, imforBean.getFollow_count() + "\n关注");
                        ViewTools.setStringToTextView(view, R.id.fans_text, imforBean.getFans_count() + "\n粉丝");
                        // The thumb arrays are reread from the raw JSON and matched to parsed rows
                        // by index, so each row's thumbnails become absolute URLs; this requires
                        // the data array and the parsed list to have the same order and length.
                        JSONArray array = MJsonUtil.getJSONArray(new JSONObject(result), "data");
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            JSONArray thumb = MJsonUtil.getJSONArray(array.getJSONObject(i), "thumb");
                            List<String> pics = new ArrayList<String>();
                            int size2 = thumb.length();
                            for (int j = 0; j < size2; j++) {
                                pics.add("http://media.example" + thumb.getString(j));
                            }
                            parseResult.getData().get(i).setThumb(pics);
                        }
                        list.addAll(parseResult.getData());
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.GIVE_NICE2:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // Bumps the like count locally instead of reloading, e.g. 4 becomes 5,
                        // then redraws the list.
                        ComicResult.DataBean dataBean = list.get(currentPosition);
                        int i = dataBean.getGood_num();
                        i++;
                        dataBean.setGood_num(i);
                        adapter.notifyDataSetChanged();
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
        // Only a RESULT_OK return for ACCOUNT_CODE triggers a reload; every result still reaches
        // the base class afterwards.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.ACCOUNT_CODE:
                    showDialog();
                    connect.getMyImf(this);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
