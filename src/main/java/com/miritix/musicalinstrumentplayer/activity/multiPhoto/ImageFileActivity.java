/*
 * Shows a grid supplied by the base class. When the base reports a chosen folder through
 * onJumpActivity, it opens ShowAllPhotoActivity for that folder and passes on image_file_flag and
 * maxSize, so the photo screen works on the same shared list and limit. When that screen returns
 * RESULT_OK, this one returns RESULT_OK with its flag and closes, so AlbumActivity can close next.
 */
package com.miritix.musicalinstrumentplayer.activity.multiPhoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.multiPhoto.activity.ImageFileBase;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

public class ImageFileActivity extends ImageFileBase {
    private GridView gridView;
    /**
     * Both values are read from the intent; a missing key reads as 0.
     */
    private int maxSize;
    private int image_file_flag;
    /**
     * Request code for ShowAllPhotoActivity.
     */
    private final int SHOW_ALL_PICTURE_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_file);
        image_file_flag = UsualTools.getIntentBundle(this).getInt("image_file_flag");
        maxSize = UsualTools.getIntentBundle(this).getInt("maxSize");
        setBackBtn();
        setMyTitle("选择相册");
        gridView = findViewById(R.id.fileGridView);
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
    public GridView onSetGridview() {
        return gridView;
    }

    @Override
    public void onJumpActivity(String show_all_photo_name) {
        Bundle bundle = new Bundle();
        bundle.putString("folderName", show_all_photo_name);
        bundle.putInt("all_flag", this.image_file_flag);
        bundle.putInt("maxSize", maxSize);
        UsualTools.jumpActivityForResult(this, ShowAllPhotoActivity.class, bundle, SHOW_ALL_PICTURE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled photo screen leaves this one open so another folder can be chosen. The
        // returned data is not read; only this screen's own flag is sent up.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SHOW_ALL_PICTURE_CODE:
                    Intent intent = new Intent();
                    intent.putExtra("image_file_flag", image_file_flag);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
