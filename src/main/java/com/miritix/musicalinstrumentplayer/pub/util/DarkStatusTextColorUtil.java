/*
 * Switches the status bar between dark and light text by toggling one system UI flag on the
 * window's decor view.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 设置状态栏文字颜色：dark为true时为深色文字（适用于浅色背景），false时恢复浅色文字。Android 6.0以下无效。
 */
public class DarkStatusTextColorUtil {

    public void setDarkStatusTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so the other system UI flags are kept; only the
        // light-status-bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
