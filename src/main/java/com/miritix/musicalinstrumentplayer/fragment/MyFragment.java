/*
 * Shows the signed-in user's profile header and counters and sends each profile entry to its
 * screen. Every onResume calls refresh: with an empty token it shows placeholder text and zero
 * counts, otherwise it requests profile data. success then fills the name and counters, saves the
 * avatar URL in the LOGIN_IMF preferences and calls setHeadAndBackground. That method downloads
 * the avatar, scales it to fit within 500 pixels, shows it in the round image and sets a blurred
 * copy as the header background once PicUtil delivers it. A popup offers two post types, each
 * opening the post screen with the last location given to onLocationChanged.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.http.KiraParams;
import com.miritix.musicalinstrumentplayer.pub.result.MyResult;
import com.miritix.musicalinstrumentplayer.pub.util.PicUtil;
import com.miritix.musicalinstrumentplayer.pub.util.PopWindowUtil;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.circularimg.CircularImage;

import org.xutils.common.Callback;
import org.xutils.x;

public class MyFragment extends MyFragmentBase {

    private View view;
    /**
     * Last location passed to onLocationChanged; it is handed on unchanged to the post screen and
     * may still be null then.
     */
    private AMapLocation aMapLocation;
    /**
     * Filled from the profile reply; it stays null until that reply arrives.
     */
    private String userId;

    private PopWindowUtil util;
    @Override
    public View onCreateView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_my,null);
        ViewTools.setViewClickListener(view,R.id.comic_text,this);
        ViewTools.setViewClickListener(view,R.id.focus_text,this);
        ViewTools.setViewClickListener(view,R.id.fans_text,this);
        ViewTools.setViewClickListener(view,R.id.backup_layout,this);
        ViewTools.setViewClickListener(view,R.id.history_layout,this);
        ViewTools.setViewClickListener(view,R.id.head_imf_layout,this);
        ViewTools.setViewClickListener(view,R.id.post_layout,this);
        ViewTools.setViewClickListener(view,R.id.message_layout,this);
        ViewTools.setViewClickListener(view,R.id.sell_layout,this);
        ViewTools.setViewClickListener(view,R.id.course_layout,this);
        ViewTools.setViewClickListener(view,R.id.feedback_layout,this);
        // The popup is built once per view; its two buttons are relabelled below and route their
        // clicks back to onClick.
        util = new PopWindowUtil(getActivity());
        util.initPopWindow(this);
        Button pic = (Button) ViewTools.setViewClickListener(util.getView(),R.id.item_popupwindows_camera,this);
        Button video = (Button) ViewTools.setViewClickListener(util.getView(),R.id.item_popupwindows_Photo,this);
        pic.setText("图文");
        video.setText("视频");
        return view;
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    @Override
    public void onResume() {
        // Refreshing on every resume picks up login or profile changes made on other screens.
        refresh();
        super.onResume();
    }

    private void refresh(){
        // A token equal to the empty string counts as signed out: the avatar is cleared and the
        // counters show zero without any request.
        if(KiraHttp.getToken(getContext()).equals("")){
            CircularImage circularImage= view.findViewById(R.id.head_img);
            circularImage.setImageBitmap(null);
            ViewTools.setStringToTextView(view,R.id.name_text,"未登录");
            ViewTools.setStringToTextView(view,R.id.comic_text,"0\n动态");
            ViewTools.setStringToTextView(view,R.id.focus_text,"0\n关注");
            ViewTools.setStringToTextView(view,R.id.fans_text,"0\n粉丝");
        } else {
            showDialog();
            connect.getMyImf(this);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_imf_layout:
                // isPowerLogin comes from the base class, and the account screen opens only when
                // it returns false.
                if(!isPowerLogin()){
                    entrance.toMyAccountActivity();
                }
                break;
            case R.id.focus_text:
                entrance.toMyFocusActivity(0);
                break;
            case R.id.fans_text:
                entrance.toMyFocusActivity(1);
                break;
            case R.id.course_layout:
                entrance.toMyCourseActivity();
                break;
            case R.id.post_layout:
                util.showPopWindow(view);
                break;
            case R.id.message_layout:
                entrance.toMessageActivity();
                break;
            case R.id.comic_text:
                // userId is still null if the profile reply has not arrived yet.
                entrance.toComicActivity(userId);
                break;
            case R.id.backup_layout:
                entrance.toBackupActivity();
                break;
            case R.id.history_layout:
                entrance.toHistoryActivity();
                break;
            case R.id.sell_layout:
                entrance.toShopActivity();
                break;
            case R.id.feedback_layout:
                entrance.toFeedbackActivity();
                break;
            case R.id.item_popupwindows_camera:
                util.hidePopWindow();
                // Post type 1 is sent from the camera button and 2 from the photo button, whose
                // labels onCreateView replaces.
                entrance.toPostActivity(1,aMapLocation);
                break;
            case R.id.item_popupwindows_Photo:
                util.hidePopWindow();
                entrance.toPostActivity(2,aMapLocation);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode){
            case MConnect.MY_IMF:
                dismissDialog();
                try {
                    MyResult myResult = AutoParseUtil.getParseResult(result,MyResult.class);
                    // Only code 1 updates the screen; other codes leave the header as it was, with
                    // no message shown.
                    if(myResult.getCode() == 1){
                        MyResult.DataBean dataBean = myResult.getData();
                        userId = dataBean.getUser_id();
                        setHeadAndBackground("http://app.example" + dataBean.getHead_pic());
                        // The full avatar URL is saved under the key head in LOGIN_IMF; commit
                        // writes it synchronously.
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("LOGIN_IMF", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                        editor.putString("head","http://app.example" + dataBean.getHead_pic());
                        editor.commit();
                        // A nickname equal to the literal text null falls back to the mobile
                        // number.
                        if(dataBean.getNickname().equals("null")){
                            ViewTools.setStringToTextView(view,R.id.name_text,dataBean.getMobile());
                        }else {
                            ViewTools.setStringToTextView(view, R.id.name_text, dataBean.getNickname());
                        }

                        ViewTools.setStringToTextView(view,R.id.comic_text,dataBean.getArticle_count() + "\n动态");
                        ViewTools.setStringToTextView(view,R.id.focus_text,dataBean.getFollow_count() + "\n关注");
                        ViewTools.setStringToTextView(view,R.id.fans_text,dataBean.getFans_count() + "\n粉丝");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    private void setHeadAndBackground(String head) {
        KiraParams kiraParams=new KiraParams();
        kiraParams.setUri(head);
        x.http().get(kiraParams, new Callback.CommonCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                if(result.length != 0) {
                    // decodeByteArray returns null for bytes that are not an image, and then
                    // nothing on screen changes.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                    if(bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Scaling keeps the aspect ratio and caps the longer side at 500. For
                        // example, 1000x600 gives 500*600/1000 = 300, so the result is 500x300,
                        // and 400x800 gives 250x500. An image with both sides at 500 or less is
                        // kept as is.
                        if (width > 500 || height > 500) {
                            if (width > height) {
                                int outHeight = 500 * height / width;
                                bitmap = Bitmap.createScaledBitmap(bitmap, 500, outHeight, true);
                            } else {
                                int outWidth = 500 * width / height;
                                bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, 500, true);
                            }
                        }


                        CircularImage circularImage= view.findViewById(R.id.head_img);
                        circularImage.setImageBitmap(bitmap);

                        RelativeLayout headLayout = view.findViewById(R.id.head_layout);
                        PicUtil picUtil = new PicUtil();
                        // The blurred drawable comes back through a listener and is posted to the
                        // UI thread, and only while the fragment still has an activity.
                        picUtil.BoxBlurFilter(bitmap, new PicUtil.DrawableCreateListener() {
                            @Override
                            public void onDrawableCreate(final Drawable drawable) {
                                if(getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(headLayout != null) {
                                                headLayout.setBackground(drawable);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download errors only reach sPM; neither the avatar nor the background changes.
                sPM("onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
