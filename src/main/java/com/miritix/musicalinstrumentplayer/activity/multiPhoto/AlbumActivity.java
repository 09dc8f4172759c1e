/*
 * Lets the user pick photos into a shared selection list and then returns to the caller. The
 * integer album_flag picks the list: only flag 1 is mapped, to PostActivity.selectList, which this
 * screen, its preview screen and the folder screens all read and change in place. The right title
 * text opens ImageFileActivity, the preview button opens GalleryActivity at position 0, and the OK
 * button trims the list and finishes with RESULT_OK. When either child returns RESULT_OK, this
 * screen takes the flag it sends back and finishes too, so the chain of screens closes together.
 */
package com.miritix.musicalinstrumentplayer.activity.multiPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.activity.my.PostActivity;
import com.kira.kiralibrary.multiPhoto.activity.AlbumBase;
import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class AlbumActivity extends AlbumBase implements View.OnClickListener {
    private GridView gridView;
    /**
     * False until the first onResume; it lets later resumes know they follow a return from another
     * screen.
     */
    private boolean hasInit;
    /**
     * Upper limit on picked images, given to the base class and forwarded to child screens; it
     * stays 4 when the intent has no maxSize key.
     */
    private int maxSize = 4;
    /**
     * Chooses which shared list is used; a missing key reads as 0, which matches no case, so no
     * list is used.
     */
    private int album_flag;
    /**
     * Request codes that tell onActivityResult which child screen answered.
     */
    private final int IMAGE_FILE_CODE = 1;
    private final int GALLERY_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is removed and the layout, listeners and grid are set before
        // super.onCreate, so they are ready when the base setup runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_near_photo);
        Bundle bundle = UsualTools.getIntentBundle(this);
        album_flag = bundle.getInt("album_flag");
        maxSize = bundle.getInt("maxSize", maxSize);
        setBackBtn();
        setMyTitle("选择照片");
        setRightButton("相册");
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.preview_btn).setOnClickListener(this);
        gridView = findViewById(R.id.myGrid);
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
    protected void onResume() {
        // The first resume comes right after onCreate and only sets the flag; each later one
        // redraws the grid from the shared list, which a child screen may have changed.
        if (hasInit) {
            switch (album_flag) {
                case 1:
                    dataChange(PostActivity.selectList);
                    break;
            }
        } else {
            hasInit = true;
        }
        super.onResume();
    }

    @Override
    public int onSetMaxSize() {
        return maxSize;
    }

    @Override
    public GridView onSetGridview() {
        return gridView;
    }

    @Override
    public ArrayList<ImageItem> onSetSelectList() {
        // Returns null for any flag other than 1.
        ArrayList<ImageItem> arrayList = null;
        switch (album_flag) {
            case 1:
                arrayList = PostActivity.selectList;
                break;
        }
        return arrayList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text://相册
                // Passes the flag and limit on so the folder screens work on the same list and
                // cap.
                Bundle bundle = new Bundle();
                bundle.putInt("image_file_flag", this.album_flag);
                bundle.putInt("maxSize", maxSize);
                UsualTools.jumpActivityForResult(this, ImageFileActivity.class, bundle, IMAGE_FILE_CODE);
                break;
            case R.id.preview_btn://预览按钮
                if (!isCanPreview()) {
                    UsualTools.showShortToast(this, "请至少选择一张图片");
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("gallery_flag", album_flag);
                // Preview always opens on the first selected image.
                bundle2.putInt("location", 0);
                bundle2.putInt("maxSize", maxSize);
                UsualTools.jumpActivityForResult(this, GalleryActivity.class, bundle2, GALLERY_CODE);
                break;
            case R.id.ok_button://确定按钮
                postList();
                break;
        }
    }

    /**
     * 是否可以进入画廊
     */
    private boolean isCanPreview() {
        // True only for flag 1 with a non-empty list; with 0 items the click shows a toast and
        // nothing opens.
        boolean canPreview = false;
        switch (album_flag) {
            case 1:
                if (PostActivity.selectList.size() >= 1) {//至少选择一张图片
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
        // Removes at most one item, the first with neither a bitmap nor a URL. The loop stops
        // right after the removal, so the length read before the loop is never used on the shrunk
        // list.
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
        // The list is edited in place; the result intent carries only the flag.
        switch (album_flag) {
            case 1:
                sortList(PostActivity.selectList);
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("album_flag", album_flag);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer closes this screen; a cancelled child leaves it open for more
        // picking.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_FILE_CODE:
                    album_flag = data.getIntExtra("image_file_flag", 0);
                    postList();
                    break;
                case GALLERY_CODE:
                    album_flag = data.getIntExtra("gallery_flag", 0);
                    postList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
