// Replacement for the kira library's Mdialog, written from the app's callers: a progress dialog,
// dialogs that show the caller's own full-screen view (with or without a style), and a yes/no
// confirm dialog.
package com.kira.kiralibrary.style;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class Mdialog {

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createMyViewDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return fill(dialog, view);
    }

    public static Dialog createMyViewAndStyleDialog(Activity activity, int style, View view) {
        Dialog dialog = new Dialog(activity, style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return fill(dialog, view);
    }

    /** The view fills the window: its own background area stands for the space around the dialog. */
    private static Dialog fill(Dialog dialog, View view) {
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /** Shows the message with 确定 (ok) and 取消 (cancel); each button runs its listener. */
    public static AlertDialog showBooleanDialog(Context context, String message,
                                                DialogInterface.OnClickListener okListener,
                                                DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
