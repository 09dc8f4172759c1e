// Replacement for the kira library's ViewTools, written from the app's callers: each call looks a
// view up by id (in an Activity or under a root View) and sets or reads one thing on it.
package com.kira.kiralibrary.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewTools {

    public static View setViewClickListener(Activity activity, int id, View.OnClickListener listener) {
        return setClick(activity.findViewById(id), listener);
    }

    public static View setViewClickListener(View root, int id, View.OnClickListener listener) {
        return setClick(root.findViewById(id), listener);
    }

    public static View setRelativeLayoutListener(View root, int id, View.OnClickListener listener) {
        return setClick(root.findViewById(id), listener);
    }

    public static View setTextViewListener(View root, int id, View.OnClickListener listener) {
        return setClick(root.findViewById(id), listener);
    }

    public static TextView setStringToTextView(Activity activity, int id, String text) {
        return setText(activity.findViewById(id), text);
    }

    public static TextView setStringToTextView(View root, int id, String text) {
        return setText(root.findViewById(id), text);
    }

    public static void setStringToEditText(Activity activity, int id, String text) {
        setText(activity.findViewById(id), text);
    }

    public static void setStringToEditText(View root, int id, String text) {
        setText(root.findViewById(id), text);
    }

    public static void setStringToButton(Activity activity, int id, String text) {
        ((Button) activity.findViewById(id)).setText(text);
    }

    public static String getStringFromEdittext(Activity activity, int id) {
        return getText(activity.findViewById(id));
    }

    public static String getStringFromEdittext(View root, int id) {
        return getText(root.findViewById(id));
    }

    public static String getStringFromTextView(Activity activity, int id) {
        return getText(activity.findViewById(id));
    }

    public static void setTextViewTextColor(Activity activity, int id, int color) {
        ((TextView) activity.findViewById(id)).setTextColor(color);
    }

    public static void setTextViewTextColor(View root, int id, int color) {
        ((TextView) root.findViewById(id)).setTextColor(color);
    }

    public static void setImageViewBackround(Activity activity, int id, int resId) {
        activity.findViewById(id).setBackgroundResource(resId);
    }

    public static void setImageViewBackround(Context context, View root, int id, int resId) {
        root.findViewById(id).setBackground(context.getResources().getDrawable(resId));
    }

    public static void setImageViewBitmap(Activity activity, int id, Bitmap bitmap) {
        ((ImageView) activity.findViewById(id)).setImageBitmap(bitmap);
    }

    public static void setBackgroundResource(Activity activity, int id, int resId) {
        activity.findViewById(id).setBackgroundResource(resId);
    }

    public static void setVisible(Activity activity, int id) {
        activity.findViewById(id).setVisibility(View.VISIBLE);
    }

    public static void setVisible(View root, int id) {
        root.findViewById(id).setVisibility(View.VISIBLE);
    }

    public static void setGone(Activity activity, int id) {
        activity.findViewById(id).setVisibility(View.GONE);
    }

    public static void setGone(View root, int id) {
        root.findViewById(id).setVisibility(View.GONE);
    }

    public static void setInvisible(View root, int id) {
        root.findViewById(id).setVisibility(View.INVISIBLE);
    }

    public static boolean isShow(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static void setWebviewContent(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    private static View setClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return view;
    }

    private static TextView setText(View view, String text) {
        TextView textView = (TextView) view;
        textView.setText(text);
        return textView;
    }

    private static String getText(View view) {
        CharSequence text = ((TextView) view).getText();
        return text == null ? "" : text.toString();
    }
}
