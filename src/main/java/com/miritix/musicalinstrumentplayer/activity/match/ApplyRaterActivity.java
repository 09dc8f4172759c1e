package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.dialog.SelectAddressDialog;
import com.miritix.musicalinstrumentplayer.pub.dialog.SelectDayDialog;
import com.miritix.musicalinstrumentplayer.pub.dialog.SelectSexDialog;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.util.PopWindowUtil;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.SystemTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.io.File;

/**
 * Lets a user apply to judge one match by filling in personal details, attaching two cropped
 * photos and uploading everything in one request. Sex, domicile and birth date are picked through
 * three dialogs whose confirm listeners write the choice into the form. Each photo goes through a
 * shared popup, an image pick and a crop step, and clickType remembers which slot started that
 * flow. onActivityResult drives that chain and stores the cropped file path in frontPath or
 * backPath. When the reply's code is 1, the screen returns RESULT_OK, closes, and opens a success
 * screen for the match.
 */
public class ApplyRaterActivity extends MyActivityBase {

    private SelectSexDialog sexDialog;
    private SelectAddressDialog addressDialog;
    private SelectDayDialog dayDialog;
    /**
     * sex stays -1 until the sex dialog is confirmed, and the submit check tests for that -1.
     */
    private int sex = -1, match_id;
    private PopWindowUtil popWindowUtil;
    private View view;
    /**
     * Paths of the cropped photos. null means that slot has no photo yet, and submission is
     * blocked until both are set.
     */
    private String frontPath, backPath;
    /**
     * 1 means the front slot started the current pick-and-crop flow and 2 means the back slot.
     * onActivityResult reads it to choose the crop arguments and the field to fill.
     */
    private int clickType;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        match_id = bundle.getInt("match_id");
        // The inflated root is kept because the photo popup is shown against it.
        view = LayoutInflater.from(this).inflate(R.layout.activity_apply_rater, null);
        setContentView(view);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("申请成为评委");
        ViewTools.setViewClickListener(this, R.id.front_img, this);
        ViewTools.setViewClickListener(this, R.id.back_img, this);
        popWindowUtil = new PopWindowUtil(this);
        // The popup's action starts an image pick from the phone and hides the popup. The pick's
        // result returns in onActivityResult.
        popWindowUtil.initPopWindow(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTools.getImageUrlFromPhone(ApplyRaterActivity.this);
                popWindowUtil.hidePopWindow();
            }
        });
        ViewTools.setViewClickListener(this, R.id.sex_text, this);
        ViewTools.setViewClickListener(this, R.id.domicile_text, this);
        ViewTools.setViewClickListener(this, R.id.born_text, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        sexDialog = new SelectSexDialog(this);
        addressDialog = new SelectAddressDialog(this);
        dayDialog = new SelectDayDialog(this);
    }

    @Override
    public void setSpecialListener() {
        sexDialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's item index is stored as it is and sent with one added, so index 0
                // goes out as 1.
                sex = sexDialog.getCurrentItem();
                ViewTools.setStringToTextView(ApplyRaterActivity.this, R.id.sex_text, sexDialog.getCurrentString());
                sexDialog.dismiss();
            }
        });
        addressDialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.setStringToTextView(ApplyRaterActivity.this, R.id.domicile_text, addressDialog.getCurrentString());
                addressDialog.dismiss();
            }
        });
        dayDialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.setStringToTextView(ApplyRaterActivity.this, R.id.born_text, dayDialog.getDate());
                dayDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_text:
                sexDialog.show();
                break;
            case R.id.domicile_text:
                addressDialog.show();
                break;
            case R.id.born_text:
                dayDialog.show();
                break;
            case R.id.post_btn:
                //提交
                String name = ViewTools.getStringFromEdittext(this, R.id.name_edit);
                if (name.equals("")) {
                    showShortToast("请输入真实姓名");
                    return;
                }
                if (sex == -1) {
                    showShortToast("请选择性别");
                    return;
                }
                String idNum = ViewTools.getStringFromEdittext(this, R.id.id_num_edit);
                if (idNum.equals("")) {
                    showShortToast("请输入身份证号");
                    return;
                }
                String domicile = ViewTools.getStringFromTextView(this, R.id.domicile_text);
                if (domicile.equals("")) {
                    showShortToast("请选择户籍");
                    return;
                }
                String born = ViewTools.getStringFromTextView(this, R.id.born_text);
                if (born.equals("")) {
                    showShortToast("请选择出生年月日");
                    return;
                }
                String phone = ViewTools.getStringFromEdittext(this, R.id.phone_edit);
                if (phone.equals("")) {
                    showShortToast("请输入联系电话");
                    return;
                }
                // A path is set only when a crop step returns RESULT_OK, so null here means that
                // slot was never completed.
                if (frontPath == null) {
                    showShortToast("请传入身份证正面照");
                    return;
                }
                if (backPath == null) {
                    showShortToast("请传入荣誉证书");
                    return;
                }
                showDialog();
                try {
                    sPM("frontPath:" + frontPath);
                    sPM("backPath:" + backPath);
                    // Domicile is sent as province and city joined by a comma, and sex as the
                    // dialog index plus one. Any exception thrown while the request is started
                    // closes the wait dialog and shows an image error toast instead of the data
                    // error.
                    connect.applyRater(match_id, name, sex + 1, idNum,
                            addressDialog.getProvince() + "," + addressDialog.getCity(), dayDialog.getDate(), phone,
                            new File(frontPath), new File(backPath),
                            this);
                } catch (Exception e) {
                    dismissDialog();
                    showShortToast("图片信息出错");
                }
                break;
            case R.id.front_img:
                // clickType must be set before the popup opens, because the later crop result has
                // no other way to tell which slot it belongs to.
                clickType = 1;
                popWindowUtil.showPopWindow(view);
                break;
            case R.id.back_img:
                clickType = 2;
                popWindowUtil.showPopWindow(view);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.APPLY_RATER:
                try {
                    dismissDialog();
                    MResult2 mResult = MGson.fromJson(result, MResult2.class);
                    showShortToast(mResult.getMsg());
                    if (mResult.getCode() == 1) {
                        setResult(RESULT_OK);
                        finish();
                        // finish only marks this screen to close, so the success screen still
                        // opens from here, with type 2, the title text and the match id.
                        entrance.toPostApplicationSuccessActivity(2, "申请成为评委", match_id);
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
     * These are the request codes this screen expects from the pick and crop steps. A third step,
     * which crops SystemTools.imageUri, arrives under the literal 1001.
     */
    private static final int PICK_IMAGE = 1002, CUT_IMAGE = 1003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled steps are ignored, so a slot keeps its earlier photo if the user backs out of
        // a pick or crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Here the image to crop is SystemTools.imageUri. The front slot passes 1000 and
                // 500 with front.jpg, and the back slot passes 1000 and 1000 with back.jpg.
                case 1001:
                    if (clickType == 1) {
                        SystemTools.cropImageUri(this, SystemTools.imageUri, 1000, 500, "front.jpg");
                    } else {
                        SystemTools.cropImageUri(this, SystemTools.imageUri, 1000, 1000, "back.jpg");
                    }
                    break;
                case PICK_IMAGE:
                    // The picked image's uri is cropped with the same per-slot arguments as above.
                    // A missing intent, or any exception, leaves both paths unchanged.
                    if (data != null) {
                        try {
                            Uri selectedImage = data.getData();
                            if (clickType == 1) {
                                SystemTools.cropImageUri(this, selectedImage, 1000, 500, "front.jpg");
                            } else {
                                SystemTools.cropImageUri(this, selectedImage, 1000, 1000, "back.jpg");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CUT_IMAGE:
                    // The cropped result is read from SystemTools.HEAD_PATH. That path is stored
                    // for the slot named by clickType, and a small thumbnail of it is shown in
                    // that slot's image view.
                    Bitmap bitmap = PictureUtil.getsmallthumbBitmap(SystemTools.HEAD_PATH);
                    if (clickType == 1) {
                        frontPath = SystemTools.HEAD_PATH;
                        ViewTools.setImageViewBitmap(this, R.id.front_img, bitmap);
                    } else {
                        backPath = SystemTools.HEAD_PATH;
                        ViewTools.setImageViewBitmap(this, R.id.back_img, bitmap);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
