/*
 * A form for publishing either a picture post or a video post, chosen by type from the launching
 * bundle. In picture mode, a grid shows the static selectList, where an item with clickType 1 acts
 * as the add cell that opens the camera/album pop window. Before the camera or album opens, the
 * add cell is taken out of the list. Results come back through onActivityResult as code 1001 or
 * ALBUM_CODE, and the grid is then refreshed. Publishing checks title and content, drops the add
 * cell, and sends the files or video address with coordinates and address from aMapLocation. The
 * screen closes once the server replies with code 1.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.activity.multiPhoto.AlbumActivity;
import com.miritix.musicalinstrumentplayer.adapter.GridviewPictureAdapter;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.util.PopWindowUtil;
import com.kira.kiralibrary.OpenCameraActivity;
import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.SystemTools;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.MGridView;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布图文/视频
 */

public class PostActivity extends MyActivityBase {

    /**
     * Counts only real pictures, never the add cell; the camera branch checks it, and the album
     * receives it as maxSize.
     */
    public static final int FOLDER_MAX_SIZE = 4;                    //最多可选图片数
    public static final int PICTURE_FLAG = 1;                       //图片标志为1，视频标志为2

    private GridviewPictureAdapter adapter;
    private MGridView gridView;
    /**
     * Public and static, but replaced with an empty list in onCreateView, so each opening starts
     * with no pictures.
     */
    public static ArrayList<ImageItem> selectList = new ArrayList<>();
    private PopWindowUtil util;
    private View view;

    private AMapLocation aMapLocation;

    private int type;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Reset before the adapter is built in initData, so the adapter wraps the fresh list.
        selectList = new ArrayList<>();
        setContentView(R.layout.activity_post);

        // The inflated root is kept in view so it can serve as the anchor for showPopWindow.
        view = LayoutInflater.from(this).inflate(R.layout.activity_post, null);
        setContentView(view);

        type = bundle.getInt("type");
        aMapLocation = bundle.getParcelable("aMapLocation");
    }

    @Override
    public void initModule() {
        setBackBtn();

        // Any type other than 1 is video mode: the picture grid is hidden and the content field
        // holds the video address.
        if (type == PICTURE_FLAG) {
            setMyTitle("发布图文");
        } else {
            setMyTitle("发布视频");
            ViewTools.setGone(this, R.id.gridview_layout);
            ((EditText)findViewById(R.id.content_edit)).setHint("请输入视频地址");
        }

        setRightButton("发布");

        gridView = findViewById(R.id.gridview);
    }

    @Override
    public void initData() {
        util = new PopWindowUtil(this);
        util.initPopWindow(this);
        util.setItemCameraClick(this);

        adapter = new GridviewPictureAdapter(this, selectList, fb);
        gridView.setAdapter(adapter);

        adapter.dataChange(selectList);
    }

    @Override
    public void setSpecialListener() {
        adapter.setMultiClickListener(new MultiClickListener() {

            @Override
            public void onItemClick(int position) {
                ImageItem imageItem = selectList.get(position);
                int clickType = imageItem.getClickType();
                // Only the add cell opens the pop window; taps on picture cells do nothing here.
                if (clickType == 1) {
                    util.showPopWindow(view);
                }
            }

            @Override
            public void onDelClick(int position) {
                // Deletes by grid position, so the grid must show selectList in the same order.
                selectList.remove(position);
                adapter.dataChange(selectList);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.item_popupwindows_camera: //相机
                // Counts real pictures. For example, 4 pictures plus the add cell gives 4 >= 4,
                // and the camera is refused.
                int size2 = 0;
                for (ImageItem imageItem : selectList) {
                    if (imageItem.getClickType() != 1) {
                        size2++;
                    }
                }
                if (size2 >= FOLDER_MAX_SIZE) {
                    showShortToast("最多只能选择" + FOLDER_MAX_SIZE + "张配图");
                } else {
                    // break right after remove stops the for-each before its iterator throws
                    // ConcurrentModificationException.
                    for (ImageItem imageItem : selectList) {
                        if (imageItem.getClickType() == 1) {
                            selectList.remove(imageItem);
                            break;
                        }
                    }
                    // The photo taken is later read from SystemTools.PICTURE_PATH when request
                    // 1001 returns.
                    SystemTools.TAKE_PICTURE = true;
                    UsualTools.jumpActivityForResult(this, OpenCameraActivity.class, 1001);
                    util.hidePopWindow();
                }
                break;
            // No count check here; the album is told the limit through maxSize instead.
            case R.id.item_popupwindows_Photo: //相册
                for (ImageItem imageItem : selectList) {
                    if (imageItem.getClickType() == 1) {
                        selectList.remove(imageItem);
                        break;
                    }
                }
                Bundle b = new Bundle();
                b.putInt("album_flag", 1);
                b.putInt("maxSize", FOLDER_MAX_SIZE);
                UsualTools.jumpActivityForResult(this, AlbumActivity.class, b, ActivityEntrance.ALBUM_CODE);
                util.hidePopWindow();
                break;
            case R.id.title_right_text:
                String title = ViewTools.getStringFromEdittext(this, R.id.title_edit);
                if (title.equals("")) {
                    showShortToast("请输入标题");
                    return;
                }
                String content = ViewTools.getStringFromEdittext(this, R.id.content_edit);
                if (content.equals("")) {
                    if (type == PICTURE_FLAG) {
                        showShortToast("请输入帖子内容");
                    } else {
                        showShortToast("请输入视频地址");
                    }
                    return;
                }

                if (type == PICTURE_FLAG) {
                    // A list holding only the add cell counts as having no pictures.
                    if (selectList.size() == 1 && selectList.get(0).getClickType() == 1) {
                        showShortToast("请添加图片");
                        return;
                    }

                    // The add cell is removed so it is not turned into an upload file.
                    for (ImageItem imageItem : selectList) {
                        if (imageItem.getClickType() == 1) {
                            selectList.remove(imageItem);
                            break;
                        }
                    }

                    // One File per remaining picture, in list order.
                    File[] paths = new File[selectList.size()];

                    for (int i = 0, l = selectList.size(); i < l; i++) {
                        paths[i] = new File(selectList.get(i).getImagePath());
                    }

                    showDialog();
                    // Coordinates are sent as strings by concatenating with "".
                    connect.postPic(title, content, paths, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "", aMapLocation.getAddress(), this);
                } else {
                    showDialog();
                    // The content text, which is the video address in this mode, is passed twice.
                    connect.postVideo(title, content, content, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "", aMapLocation.getAddress(), this);
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            // The server message is shown on success or failure; the screen closes only when code
            // is 1.
            case MConnect.POST_PIC:
                dismissDialog();
                try {
                    MResult2 mResult2 = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(mResult2.getMsg());
                    if (mResult2.getCode() == 1) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.POST_VIDEO:
                dismissDialog();
                try {
                    MResult2 mResult2 = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(mResult2.getMsg());
                    if (mResult2.getCode() == 1) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.ALBUM_CODE:
                    // The grid is refreshed only when the album returns album_flag 1.
                    int album_flag = data.getIntExtra("album_flag", 0);
                    if (album_flag == 1) {
                        refreshDetailPics();
                    }
                    break;
                case 1001:   //相机返回
                    ImageItem imageItem = new ImageItem();
                    // The captured photo is appended at the end of selectList.
                    imageItem.setImagePath(SystemTools.PICTURE_PATH);
                    selectList.add(imageItem);
                    refreshDetailPics();
                    break;
            }
        } else {
            // The add cell was taken out before the camera or album opened; a cancel puts it back.
            refreshDetailPics();
        }

        // The base class still sees every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every change to selectList is pushed to the grid through this single call.
     */
    private void refreshDetailPics() {
        adapter.dataChange(selectList);
    }
}
