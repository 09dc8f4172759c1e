/*
 * Shows and edits the account: avatar, nickname, sex, password and logout. getMyImf loads the
 * profile into the views, and each change sends updateMyImf with a single non-null field. After a
 * successful update the profile is loaded again. A new avatar goes through a popup, an image pick,
 * a crop, and then a Base64 upload of the cropped file, with each step tied to a request code in
 * onActivityResult. A nickname change goes through EditImfActivity and returns under ACCOUNT_CODE.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.result.MResult3;
import com.miritix.musicalinstrumentplayer.pub.result.MyResult;
import com.miritix.musicalinstrumentplayer.pub.util.PopWindowUtil;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ByteHexUtil;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.SystemTools;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 我的账户
 */
public class MyAccountActivity extends MyActivityBase {
    /**
     * Kept as the root view so the popup has an anchor and the profile fields can be filled from
     * responses.
     */
    private View view;
    private PopWindowUtil util;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        view = LayoutInflater.from(this).inflate(R.layout.activity_my_account,null);
        setContentView(view);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("我的账户");
        ViewTools.setViewClickListener(this, R.id.head_layout, this);
        ViewTools.setViewClickListener(this, R.id.name_layout, this);
        ViewTools.setViewClickListener(this, R.id.sex_layout, this);
        ViewTools.setViewClickListener(this, R.id.sex_select_layout, this);
        ViewTools.setViewClickListener(this, R.id.male_text, this);
        ViewTools.setViewClickListener(this, R.id.female_text, this);
        ViewTools.setViewClickListener(this, R.id.pwd_layout, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        util = new PopWindowUtil(this);
        // The popup is given this activity as its listener, so its photo item click arrives in
        // onClick as item_popupwindows_Photo.
        util.initPopWindow(this);
        showDialog();
        connect.getMyImf(this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
                util.showPopWindow(view);
                break;
            case R.id.item_popupwindows_Photo:
                // Starts picking an image from the phone; the result comes back through
                // onActivityResult.
                SystemTools.getImageUrlFromPhone(this);
                util.hidePopWindow();
                break;
            case R.id.name_layout:
                // Passes the name currently on screen so the edit screen opens prefilled.
                entrance.toEditImfActivity(ViewTools.getStringFromTextView(this, R.id.name_text));
                break;
            case R.id.sex_layout:
                // The sex chooser opens from the sex row, and tapping the chooser's own container
                // closes it.
                ViewTools.setVisible(this, R.id.sex_select_layout);
                break;
            case R.id.sex_select_layout:
                ViewTools.setGone(this, R.id.sex_select_layout);
                break;
            case R.id.male_text:
                showDialog();
                // Sex is sent as "0" for male and "1" for female, the same mapping used when the
                // profile is shown.
                connect.updateMyImf(null, null, "0", this);
                break;
            case R.id.female_text:
                showDialog();
                connect.updateMyImf(null, null, "1", this);
                break;
            case R.id.pwd_layout:
                entrance.toRevisePasswordActivity();
                break;
            case R.id.post_btn:
                // Logout clears the stored cookie, marks the result OK for the caller, closes this
                // screen and opens the login screen.
                KiraHttp.clearCookie(this);
                setResult(RESULT_OK);
                finish();
                entrance.toLoginActivity();
                break;
        }
        // The base click handler runs for every click.
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode){
            case MConnect.MY_IMF:
                dismissDialog();
                try {
                    MyResult parseResult = AutoParseUtil.getParseResult(result, MyResult.class);
                    if (parseResult.getCode() == 1){
                        MyResult.DataBean data = parseResult.getData();
                        fb.display(view.findViewById(R.id.head_img), "http://files.example" +data.getHead_pic());
                        // A nickname equal to the text "null" falls back to showing the mobile
                        // number.
                        if (data.getNickname().equals("null")){
                            ViewTools.setStringToTextView(view, R.id.name_text,data.getMobile());
                        }else {
                            ViewTools.setStringToTextView(view, R.id.name_text,data.getNickname());
                        }
                        // Sex 0 is shown as "男"; any other value is shown as "女".
                        if (data.getSex() == 0){
                            ViewTools.setStringToTextView(view, R.id.sex_text,"男");
                        }else {
                            ViewTools.setStringToTextView(view, R.id.sex_text,"女");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.UPDATE_MY_IMF://修改个人信息
                dismissDialog();
                try {
                    // Update replies are parsed as MResult3 and checked by status, not by code.
                    MResult3 parseResult = AutoParseUtil.getParseResult(result, MResult3.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getStatus() == 1){
                        // RESULT_OK is set as soon as any update succeeds, so the caller still
                        // sees the change if the user later presses back. The chooser is hidden
                        // and the profile reloads to show the new values.
                        setResult(RESULT_OK);
                        ViewTools.setGone(this, R.id.sex_select_layout);
                        showDialog();
                        connect.getMyImf(this);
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
        // Any result that is not OK is ignored, and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // Crops the image at the stored uri to 500 by 500, saved as "head.jpg"; the
                    // crop result returns as 1003.
                    SystemTools.cropImageUri(this, SystemTools.imageUri, 500, 500, "head.jpg");
                    break;
                case 1002:
                    if (data != null) {
                        try {
                            Uri selectedImage = data.getData();
                            // Crops the image chosen by the picker, whose uri comes from the
                            // returned intent.
                            SystemTools.cropImageUri(this, selectedImage, 500, 500, "head.jpg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1003:
                    try {
                        ByteHexUtil byteHexUtil = new ByteHexUtil();
                        // Reads the cropped file back, encodes it as Base64 and sends it as the
                        // new avatar. Any failure shows the image-address error toast.
                        Bitmap bitmap = PictureUtil.getBitmap(SystemTools.HEAD_PATH, 1);
                        showDialog();
                        connect.updateMyImf(null, byteHexUtil.Bitmap2StrByBase64(bitmap), null,this);

                    } catch (Exception e) {
                        showShortToast("图片地址出错");
                        e.printStackTrace();
                    }
                    break;
                case ActivityEntrance.ACCOUNT_CODE:
                    // The nickname comes back from EditImfActivity's "name" extra and is sent as
                    // the only updated field.
                    String name = data.getStringExtra("name");
                    showDialog();
                    connect.updateMyImf(name, null, null, this);
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
