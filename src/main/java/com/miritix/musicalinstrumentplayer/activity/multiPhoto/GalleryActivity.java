/*
 * Shows a swipeable preview of the shared selection list, opening at the page given by location.
 * The list comes from onSetSelectList, mapped from gallery_flag the same way as in the album
 * screens. The right title button calls the inherited removeImage. When the base class reports
 * that no image is left, or when the send button is pressed, the list is trimmed and the screen
 * finishes with RESULT_OK and the flag. Both shown callers then run their own postList and close
 * as well.
 */
package com.miritix.musicalinstrumentplayer.activity.multiPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.activity.my.PostActivity;
import com.kira.kiralibrary.multiPhoto.activity.GalleryBase;
import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.multiPhoto.zoom.PhotoView;
import com.kira.kiralibrary.multiPhoto.zoom.ViewPagerFixed;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class GalleryActivity extends GalleryBase implements View.OnClickListener {
    /**
     * Read from the intent in onCreate; a missing key reads as 0.
     */
    private int gallery_flag;
    private int location;
    private int maxSize;
    /**
     * Pager view handed to the base class through onSetViewPagerFixed.
     */
    private ViewPagerFixed pagerFixed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);
        Bundle bundle = UsualTools.getIntentBundle(this);
        gallery_flag = bundle.getInt("gallery_flag");
        location = bundle.getInt("location");
        maxSize = bundle.getInt("maxSize");
        setBackBtn();
        setMyTitle("预览");
        findViewById(R.id.send_button).setOnClickListener(this);
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        pagerFixed = findViewById(R.id.gallery01);
        // Layout and fields are set before super.onCreate, so they are ready when the base setup
        // runs.
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置返回按钮
     */
    public ImageView setBackBtn() {
        ImageView backBtn = findViewById(R.id.title_left_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                onBackPressed();
            }
        });
        ViewTools.setImageViewBackround(this, R.id.title_left_btn, R.mipmap.left_arrow);
        return backBtn;
    }

    /**
     * 设置标题
     */
    private void setMyTitle(String text) {
        ViewTools.setStringToTextView(this, R.id.title_text, text);
    }

    /**
     * 设置最右边按钮
     */
    public TextView setRightButton(String text) {
        TextView rightText = ViewTools.setStringToTextView(this, R.id.title_right_text, text);
        rightText.setOnClickListener(this);
        return rightText;
    }

    @Override
    public ArrayList<ImageItem> onSetSelectList() {
        // Returns null for any flag other than 1.
        ArrayList<ImageItem> arrayList = null;
        switch (gallery_flag) {
            case 1:
                arrayList = PostActivity.selectList;
                break;
        }
        return arrayList;
    }

    @Override
    public int onSetLocation() {
        // Index of the first page to show; both shown callers pass 0.
        return location;
    }

    @Override
    public ViewPagerFixed onSetViewPagerFixed() {
        return pagerFixed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                removeImage();
                break;
            case R.id.send_button:
                postList();
                break;
        }
    }

    /**
     * 过滤掉null的项
     */
    private void sortList(ArrayList<ImageItem> list) {
        // Removes at most one item, the first with neither a bitmap nor a URL, and then stops the
        // loop.
        int length = list.size();
        for (int i = 0; i < length; i++) {
            ImageItem imageItem = list.get(i);
            if ((imageItem.getBitmap() == null) && (imageItem.getImageUrl() == null)) {
                list.remove(imageItem);
                break;
            }
        }
    }

    /**
     * 传递list
     */
    private void postList() {
        switch (gallery_flag) {
            case 1:
                sortList(PostActivity.selectList);
                break;
        }
        // Both the send button and onRemoveAllImage end the screen through this path.
        mFinish();
    }

    /**
     * 结束这个Activity
     */
    private void mFinish() {
        Intent intent = new Intent();
        // The caller reads this flag back before running its own postList.
        intent.putExtra("gallery_flag", gallery_flag);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onRemoveAllImage() {
        // With nothing left to show, the screen closes the same way as the send button.
        postList();
    }

    @Override
    public void displayNetImg(PhotoView img, String url) {

    }
}
