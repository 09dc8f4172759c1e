/*
 * Base activity that builds shared helpers (image loader, progress dialog, network connector,
 * intent bundle, page launcher) and then drives each subclass through a fixed setup order: view
 * creation, module setup, data loading and special listeners. It also provides title bar helpers,
 * a default click handler and the HTTP callback. On a failed request, the callback closes the
 * progress dialog and shows a network error toast. Server error bodies become a toast by joining
 * the strings of their "error" array.
 */
package com.miritix.musicalinstrumentplayer.pub.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.PictureUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 */

public abstract class MyActivityBase extends AppCompatActivity implements View.OnClickListener,KiraHttp.HttpCallback{

    public FinalBitmap fb;                      //afinal的图片工具类
    /**
     * Created in onCreate, so showDialog, dismissDialog and setDialogMessage can only be used from
     * onCreate onward.
     */
    private ProgressDialog dialog;              //请求服务器的弹出框
    public MConnect connect;                    //负责网络连接的工具类
    public Bundle bundle;                       //当前Activity的Bundle
    public ActivityEntrance entrance;           //转换页面的入口类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All helpers are built before the abstract hooks run, so subclass hooks can already use
        // fb, connect, bundle and entrance.
        fb = FinalBitmap.create(this);
        dialog = Mdialog.createProgressDialog(this);
        connect = new MConnect(this);
        bundle = UsualTools.getIntentBundle(this);
        entrance = new ActivityEntrance(this);

        // Default text for the progress dialog; a subclass can replace it later through
        // setDialogMessage.
        setDialogMessage("正在请求...");

        // onCreateView runs first so the layout is in place; the title helpers, which find views
        // by id, then work in the hooks that follow.
        onCreateView(savedInstanceState);
        initModule();
        initData();
        setSpecialListener();
    }
    /**
     * Returns the activity itself, matching the getActivity() name that fragments have.
     */
    public Activity getActivity(){return this;}

    /**
     * Removes the pages that a recreation restored into the pager: the pager would find them again
     * in place of the fragments the activity holds in its fields.
     */
    public void removeRestoredPages(int pagerId){
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // A fragment added by a pager reports the pager's view id as its container id, which
            // is how restored pages are matched here.
            if (fragment.getId() == pagerId) {
                // commitNow removes the page at once rather than later, so the removal has already
                // happened when the pager is filled again.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
    }

    /**
     * 显示View
     */
    public abstract void onCreateView(Bundle savedInstanceState);

    /**
     * 设置特殊的监听
     */
    public abstract void setSpecialListener();

    /**
     * 对页面进行模块化
     */
    public abstract void initModule();

    /**
     * 设置界面内的数据，在onCreateView方法调用之后
     */
    public abstract void initData();

    /**
     * Empty by default; setRightButton registers this activity as the listener, so subclasses
     * override this to react to the right title button.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 设置左边的返回键
     * @return
     */
    public ImageView setBackBtn(){
        ImageView backBtn ;
        // Requires the current layout to contain title_left_btn; otherwise findViewById returns
        // null and the next line throws.
        backBtn = findViewById(R.id.title_left_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                // Delegates to the normal back handling, so a subclass that overrides
                // onBackPressed also controls this button.
                onBackPressed(); //系统自带返回键
            }
        });
        ViewTools.setImageViewBackround(this , R.id.title_left_btn ,R.mipmap.left_arrow);
        return backBtn;
    }

    /**
     * 设置右边的按钮
     * @param text
     * @return
     */
    public TextView setRightButton(String text){
        // Clicks on the text go to onClick(View), with v being this TextView.
        TextView rightText = ViewTools.setStringToTextView(this , R.id.title_right_text ,text);
        rightText.setOnClickListener(this);
        return rightText;
    }

    /**
     * 设置右边的按钮
     * @param drawId 图片的id
     * @return
     */
    public ImageView setRightButton(int drawId){
        ImageView button ;
        button = findViewById(R.id.title_right_btn);
        button.setOnClickListener(this);
        // The image is decoded from the resource id by PictureUtil and set as a bitmap on
        // title_right_btn.
        Bitmap bitmap = PictureUtil.readBitMap(this ,drawId);
        button.setImageBitmap(bitmap);
        return button;
    }

    /**
     * 设置界面的标题
     * @param title
     */
    public void setMyTitle(String title){
        ViewTools.setStringToTextView(this ,R.id.title_text ,title);
    }

    /**
     * 服务器返回数据成功
     *
     * @param requestCode 请求码
     * @param result      请求返回的数据
     */
    @Override
    public void success(int requestCode, String result) {

    }

    /**
     * 服务器返回数据失败
     *
     * @param requestCode 请求码
     * @param errorCode   错误码
     * @param result      返回结果（包含错误信息）
     */
    @Override
    public void fail(int requestCode, int errorCode, String result) {
        // The dialog is closed first, so a failed request does not leave the progress spinner
        // showing.
        dismissDialog();
        showNetErrorToast();
    }

    /**
     * 显示服务器返回的错误信息
     * @param errorResponse 服务器返回的原生的错误信息
     */
    public void showError(String errorResponse){
        try {

            // Example: {"error":["Bad phone","Code expired"]} becomes a two-line toast reading
            // "Bad phone\nCode expired".
            JSONObject jo = new JSONObject(errorResponse);
            JSONArray ja = MJsonUtil.getJSONArray(jo, "error");
            String message = "";
            // Entries are joined with newlines, and the first one has no leading separator.
            for (int i=0,size=ja.length();i<size;i++){
                if (i == 0){
                    message = ja.getString(i);
                }else {
                    message = message + "\n" + ja.getString(i);
                }
            }
            // An empty array leaves message empty, so nothing is shown.
            if (!message.equals(""))
                UsualTools.showShortToast(this ,message);
        } catch (JSONException e) {
            // Text that does not parse as a JSON object ends here with the generic data error
            // toast.
            UsualTools.showDataErrorToast(this);
        }

    }

    /**
     * 打印并输出一条信息
     * @param msg
     */
    public void sPM(String msg){
        UsualTools.showPrintMsg(msg);
    }

    /**
     * 显示短暂时间的Toast
     * @param text
     */
    public void showShortToast(String text){
        UsualTools.showShortToast(this ,text);
    }

    /**
     * 显示数据加载错误的Toast
     */
    public void showDataErrorToast(){
        UsualTools.showDataErrorToast(this);
    }

    /**
     * 显示网络加载错误的Toast
     */
    public void showNetErrorToast(){
        UsualTools.showNetErrorToast(this);
    }

    /**
     * 设置弹出框的提示内容
     * @param message 提示信息
     */
    public void setDialogMessage(String message){
        dialog.setMessage(message);
    }

    /**
     * 显示弹出框
     */
    public void showDialog(){
        dialog.show();
    }

    /**
     * 在请求超时的情况下调用
     */
    public void cancelByOutTime(){

    }

    /**
     * 取消弹出框
     */
    public void dismissDialog(){
        dialog.dismiss();
    }

}
