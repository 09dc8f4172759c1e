// Replacement for the kira library's UsualTools, written from the app's callers: starting screens
// with the Bundle under the Intent extra "bundle", reading it back, toasts, logging, timestamps.
package com.kira.kiralibrary.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsualTools {

    /** Whether showPrintMsg writes to the log. */
    public static boolean isShowPrintMsg = false;

    private static final String TAG = "UsualTools";

    public static void jumpActivity(Context context, Class<?> cls) {
        jumpActivity(context, cls, null);
    }

    public static void jumpActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = createIntent(context, cls, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpActivityForResult(Context context, Class<?> cls, int requestCode) {
        jumpActivityForResult(context, cls, null, requestCode);
    }

    public static void jumpActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        ((Activity) context).startActivityForResult(createIntent(context, cls, bundle), requestCode);
    }

    /** The Bundle a screen was started with, or null when it was started without one. */
    public static Bundle getIntentBundle(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getBundleExtra("bundle");
    }

    private static Intent createIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }

    public static void showPrintMsg(String msg) {
        if (isShowPrintMsg) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static String getStackTraceInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showDataErrorToast(Context context) {
        showShortToast(context, "数据解析错误");
    }

    public static void showNetErrorToast(Context context) {
        showShortToast(context, "网络连接失败，请检查网络");
    }

    /**
     * Formats a timestamp with the pattern. Server times come in seconds and the app's own in
     * milliseconds (13 digits); both are accepted. A value that is not a number is returned as is.
     */
    public static String TimestampToDate(String timestamp, String pattern) {
        if (timestamp == null) {
            return "";
        }
        String ts = timestamp.trim();
        long time;
        try {
            time = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            return timestamp;
        }
        if (ts.length() < 12) {
            time = time * 1000;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Rounds the value half up to the given number of decimal places. */
    public static float stayPoint(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
