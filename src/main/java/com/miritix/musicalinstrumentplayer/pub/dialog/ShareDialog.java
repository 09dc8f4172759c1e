/*
 * Presents a share sheet that sends one prepared link to WeChat chat, WeChat moments, QQ or Qzone,
 * then closes. Callers store the title, link, image and thumbnail bytes with setShareData before
 * showing; each target tap in onClick passes those fields to MWeChatShare or MQQShare and
 * dismisses. The host activity must forward its onActivityResult here so the Tencent instance
 * receives the QQ result.
 */
package com.miritix.musicalinstrumentplayer.pub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.sharelibrary.share.MQQShare;
import com.kira.sharelibrary.share.MWeChatShare;
import com.tencent.tauth.Tencent;

public class ShareDialog implements View.OnClickListener {
    private Activity activity;
    private View view;
    private Dialog dialog;
    private MQQShare qqShare;
    /**
     * Used only to hand activity results back to the QQ SDK.
     */
    private Tencent tencent;
    private String title;
    private String content;
    private String shareUrl;
    private String shareImg;
    /**
     * Passed only to the WeChat share; QQ and Qzone use the shareImg string instead.
     */
    private byte[] shareByte;
    /**
     * Set by setShareData and never cleared, so it tells only whether data was stored at least
     * once.
     */
    private boolean isSetData;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        ViewTools.setTextViewListener(view, R.id.dialog_cancel_text, this);
        // dialog_layout is registered too, but onClick sends it to the default branch, so tapping
        // it leaves the dialog open.
        ViewTools.setRelativeLayoutListener(view, R.id.dialog_layout, this);
        ViewTools.setRelativeLayoutListener(view, R.id.circle_layout, this);
        ViewTools.setRelativeLayoutListener(view, R.id.wx_layout, this);
        ViewTools.setRelativeLayoutListener(view, R.id.qq_layout, this);
        ViewTools.setRelativeLayoutListener(view, R.id.qzone_layout, this);
        dialog = Mdialog.createMyViewAndStyleDialog(activity, R.style.my_style_dialog, view);
        qqShare = new MQQShare(activity);
        tencent = qqShare.createInstance("QQ_APP_ID_PLACEHOLDER");
    }

    public void setShareData(String shareTitle, String shareUrl, String shareImg,String shareContent, byte[] shareByte){
        this.title = shareTitle;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.content = shareContent;
        this.shareByte = shareByte;
        isSetData = true;
    }

    public boolean isSetData(){
        return isSetData;
    }

    /**
     * A new MWeChatShare is built per tap; scene picks the destination, 0 for chat and 1 for
     * moments, as onClick passes.
     */
    private void shareToWeChat(final int scene){
        MWeChatShare share = new MWeChatShare(activity);
        share.sendWxUrl("WECHAT_APP_ID_PLACEHOLDER", shareUrl, title, content, shareByte, scene);
    }

    /**
     * Nothing in this class shows code_layout again, so the hide lasts for this instance.
     */
    public void hideCodeLayout() {
        ViewTools.setGone(view, R.id.code_layout);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_text:
                dismiss();
                break;
            case R.id.circle_layout:
                // 1: WeChat moments
                shareToWeChat(1);
                dismiss();
                break;
            case R.id.wx_layout:
                // 0: WeChat chat
                shareToWeChat(0);
                dismiss();
                break;
            case R.id.qq_layout:
                // The app name from resources goes as the last argument alongside the stored
                // fields.
                qqShare.shareToQQ(title, content, shareUrl, shareImg, activity.getResources().getString(R.string.app_name));
                dismiss();
                break;
            case R.id.qzone_layout:
                qqShare.shareToQzone(title, content, shareUrl, shareImg);
                dismiss();
                break;
            default:
                break;
        }
    }
}
