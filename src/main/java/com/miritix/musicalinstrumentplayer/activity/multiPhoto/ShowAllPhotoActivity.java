/*
 * Shows one folder's photos in a grid for picking into the shared selection list, with the folder
 * name as the title. all_flag maps to the list as in the other screens, and maxSize caps how many
 * may be picked. The preview button opens GalleryActivity at the first selected image. The OK
 * button, or a RESULT_OK from the gallery, trims the list and finishes with RESULT_OK, so
 * ImageFileActivity and then AlbumActivity close in turn.
 */
package com.miritix.musicalinstrumentplayer.activity.multiPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.activity.my.PostActivity;
import com.kira.kiralibrary.multiPhoto.activity.ShowAllPhotoBase;
import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class ShowAllPhotoActivity extends ShowAllPhotoBase implements View.OnClickListener {
    private GridView gridView;
    /**
     * The 4 is overwritten in onCreate: a missing maxSize key reads as 0 here, whereas
     * AlbumActivity keeps its default.
     */
    private int maxSize = 4;
    /**
     * Chooses the shared list; only 1 is mapped.
     */
    private int all_flag;
    /**
     * Request code for GalleryActivity.
     */
    private final int GALLERY_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_all_photo);
        Bundle bundle = UsualTools.getIntentBundle(this);
        all_flag = bundle.getInt("all_flag");
        maxSize = bundle.getInt("maxSize");
        String show_all_photo_name = bundle.getString("folderName");
        setBackBtn();
        setMyTitle(show_all_photo_name);
        findViewById(R.id.showallphoto_ok_button).setOnClickListener(this);
        findViewById(R.id.showallphoto_preview).setOnClickListener(this);
        gridView = findViewById(R.id.showallphoto_myGrid);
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

    @Override
    public int onSetMaxSize() {
        return maxSize;
    }

    @Override
    public ArrayList<ImageItem> onSetSelectList() {
        // Returns null for any flag other than 1.
        ArrayList<ImageItem> arrayList = null;
        switch (all_flag) {
            case 1:
                arrayList = PostActivity.selectList;
                break;
        }
        return arrayList;
    }

    @Override
    public GridView onSetGridview() {
        return gridView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showallphoto_preview:
                if (!isCanPreview()) {
                    UsualTools.showShortToast(this, "请至少选择一张图片");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("gallery_flag", this.all_flag);
                // Preview always opens on the first selected image.
                bundle.putInt("location", 0);
                bundle.putInt("maxSize", maxSize);
                UsualTools.jumpActivityForResult(this, GalleryActivity.class, bundle, GALLERY_CODE);
                break;
            case R.id.showallphoto_ok_button:
                postList();
                break;
        }
    }

    /**
     * 是否可以进入画廊
     */
    private boolean isCanPreview() {
        // True only for flag 1 with at least one item; with an empty list the click shows a toast
        // and stays on this screen.
        boolean canPreview = false;
        switch (all_flag) {
            case 1:
                if (PostActivity.selectList.size() >= 1) {//选择一张图片可以预览
                    canPreview = true;
                }
                break;
        }
        return canPreview;
    }

    /**
     * 过滤掉null的项
     */
    private void sortList(ArrayList<ImageItem> list) {
        // Removes at most one item, the first without a bitmap, and then stops the loop. Unlike
        // the album and gallery screens, an item that has a URL but no bitmap is removed too.
        int length = list.size();
        for (int i = 0; i < length; i++) {
            ImageItem imageItem = list.get(i);
            if (imageItem.getBitmap() == null) {
                list.remove(imageItem);
                break;
            }
        }
    }

    /**
     * 传递list
     */
    private void postList() {
        switch (all_flag) {
            case 1:
                sortList(PostActivity.selectList);
                break;
        }
        Intent intent = new Intent();
        // ImageFileActivity sends its own flag up and does not read this extra.
        intent.putExtra("all_flag", all_flag);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the gallery, whether from send or from removing every image, closes
        // this screen as well; the returned flag replaces all_flag before the trim.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GALLERY_CODE:
                    all_flag = data.getIntExtra("gallery_flag", 0);
                    postList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
