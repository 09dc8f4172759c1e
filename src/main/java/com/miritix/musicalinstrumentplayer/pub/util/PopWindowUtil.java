/*
 * Builds a full-screen popup from popup_camera_album and wires its buttons; initPopWindow must run
 * before setItemCameraClick, getView, showPopWindow or hidePopWindow, since view and popupWindow
 * stay null until then. The window is shown at the bottom over a parent view and hidden by the
 * camera button, the cancel button and taps on the background.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.OpenCameraActivity;
import com.kira.kiralibrary.tools.SystemTools;
import com.kira.kiralibrary.tools.UsualTools;

/**
 * 底部弹出的“拍照 / 从相册中选择”菜单。相册按钮交给initPopWindow传入的监听；
 * 拍照按钮默认打开相机（请求码1001，照片地址见SystemTools），可用setItemCameraClick替换。
 */
public class PopWindowUtil {
    private Activity activity;
    private View view;
    private PopupWindow popupWindow;

    public PopWindowUtil(Activity activity) {
        this.activity = activity;
    }

    public void initPopWindow(View.OnClickListener photoListener) {
        view = LayoutInflater.from(activity).inflate(R.layout.popup_camera_album, null);
        // Width and height match the parent and the window is focusable, so it covers the screen
        // and taps outside the buttons land on popup_layout.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(photoListener);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the camera screen starts; the result returns to the
                // activity with request code 1001.
                SystemTools.TAKE_PICTURE = true;
                UsualTools.jumpActivityForResult(activity, OpenCameraActivity.class, 1001);
                hidePopWindow();
            }
        });
        View.OnClickListener hideListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopWindow();
            }
        };
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(hideListener);
        view.findViewById(R.id.popup_layout).setOnClickListener(hideListener);
    }

    /**
     * This replaces the default camera listener entirely, so the new one must hide the window
     * itself if it should close.
     */
    public void setItemCameraClick(View.OnClickListener cameraListener) {
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(cameraListener);
    }

    public View getView() {
        return view;
    }

    public void showPopWindow(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void hidePopWindow() {
        // Dismiss only runs while showing, so repeated hide calls are harmless.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
