/*
 * Base fragment with two view modes. By default it caches its view and returns the same instance
 * on every onCreateView. When reViewAble is set, it builds a new view each time but creates the
 * image loader and progress dialog only once. In cached mode, the optional start listener fires
 * after the first view is built. A visibility flag taken from setUserVisibleHint gates toasts and
 * showing the dialog. The failure callback and error-body parsing follow MyActivityBase, and
 * isPowerLogin sends users without a token to the login page.
 */
package com.miritix.musicalinstrumentplayer.pub.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment基类
 */

public abstract class MyFragmentBase extends Fragment implements View.OnClickListener, KiraHttp.HttpCallback {

    public FinalBitmap fb;                      //afinal的图片工具类
    private ProgressDialog dialog;              //请求服务器的弹出框
    public MConnect connect;                    //负责网络连接的工具类
    private View view;                          //拿到返回的view
    /**
     * Must be set before the view is first created to affect that creation; false by default,
     * which caches the view.
     */
    private boolean reViewAble;                 //是否重新生成view
    /**
     * Starts true, so a fragment that never receives setUserVisibleHint still shows toasts and the
     * dialog.
     */
    private boolean isVisiable = true;          //用来判断activity页面是否为可见状态
    /**
     * Called at most once, only in cached mode, right after the first view is built.
     */
    private startListener listener;             //fragment创建完成后回调
    public ActivityEntrance entrance;           //转换页面的入口类

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These two are rebuilt on every onCreateView in both modes, unlike fb and dialog.
        connect = new MConnect(getContext());
        entrance = new ActivityEntrance(getContext());

        if (reViewAble){
            // dialog doubles as a flag that fb and dialog already exist, so repeated view creation
            // reuses them.
            if (dialog == null){
                fb = FinalBitmap.create(getActivity());
                dialog = Mdialog.createProgressDialog(getActivity());
            }
            view = onCreateView(inflater);
        }else {
            if (view == null){
                fb = FinalBitmap.create(getActivity());
                dialog = Mdialog.createProgressDialog(getActivity());
                view = onCreateView(inflater);
                if (listener != null)
                    listener.start();
            }else {
                // A view can have only one parent, so the cached view is detached from its
                // previous container before the framework attaches it again, which would otherwise
                // throw IllegalStateException.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
        }

        return view;
    }

    /**
     * 创建view，返回view
     * @param inflater this
     * @return view
     */
    public abstract View onCreateView(LayoutInflater inflater);

    /**
     * 在创建view之后对view做处理
     */
    public void setMyTitle(View view , String title){

    }

    /**
     * 设置被点击后是否重新生成view
     * @param reViewAble
     */
    public void setReViewAble(boolean reViewAble) {
        this.reViewAble = reViewAble;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only this hint updates the flag; nothing here resets it on pause or detach.
        isVisiable = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置弹出框的提示内容
     * @param message 提示信息
     */
    public void setDialogMessage(String message){
        dialog.setMessage(message);
    }

    /**
     * 查看页面是否为可见状态
     * @return 页面是否为可见状态
     */
    public boolean isFragmentVisible(){
        return isVisiable;
    }

    /**
     * 显示短暂时间的Toast
     * @param message 内容
     */
    public void showShortToast(String message){
        // Unlike the other toast helpers, this one also checks for a null activity, so it is
        // skipped once the fragment has no activity.
        if (isVisiable && getActivity()!=null)
            UsualTools.showShortToast(getActivity() ,message);
    }

    /**
     * 显示数据加载错误的Toast
     */
    public void showDataErrorToast(){
        if (isVisiable)
            UsualTools.showDataErrorToast(getActivity());
    }

    /**
     * 显示网络加载错误的Toast
     */
    public void showNetErrorToast(){
        if (isVisiable)
            UsualTools.showNetErrorToast(getActivity());
    }

    /**
     * 显示弹出框
     */
    public void showDialog(){
        // A hidden page does not show the dialog, but dismissDialog always runs, so a request
        // started while hidden can still close it.
        if (isVisiable)
            dialog.show();
    }

    /**
     * 取消弹出框
     */
    public void dismissDialog(){
        dialog.dismiss();
    }

    /**
     * 创建完成后调用
     */
    public interface startListener{
        void start();
    }

    /**
     * 设置界面创建完成后回调
     * @param listener
     */
    public void setStartCallback(startListener listener){
        this.listener = listener;
    }

    /**
     * 打印消息
     * @param msg 需要打印的内容
     */
    public void sPM(String msg){
        UsualTools.showPrintMsg(msg);
    }

    /**
     * 显示服务器返回的错误信息
     * @param errorResponse 服务器返回的原生的错误信息
     */
    public void showError(String errorResponse){
        try {

            JSONObject jo = new JSONObject(errorResponse);
            // Parses the same {"error":[...]} shape as MyActivityBase.showError, joining entries
            // with newlines; text that is not JSON gives the data error toast.
            JSONArray ja = MJsonUtil.getJSONArray(jo,"error");
            String message = "";
            for (int i=0,size=ja.length();i<size;i++){
                if (i == 0){
                    message = ja.getString(i);
                }else {
                    message = message + "\n" + ja.getString(i);
                }
            }
            if (!message.equals(""))
                UsualTools.showShortToast(getActivity() ,message);
        } catch (JSONException e) {
            UsualTools.showDataErrorToast(getActivity());
        }

    }

    /**
     * 判断用户是否已经登录
     */
    public boolean isPowerLogin(){
        boolean tologin = false;
        // An empty stored token counts as logged out: the login page is opened and true is
        // returned, so true means the caller should stop, not that the user is logged in.
        if (KiraHttp.getToken(getContext()).equals("")){
            entrance.toLoginActivity();
            tologin = true;
        }
        return tologin;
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
        // When the page is hidden the toast is skipped, but the dialog is still dismissed.
        showNetErrorToast();
        dismissDialog();
    }
}
