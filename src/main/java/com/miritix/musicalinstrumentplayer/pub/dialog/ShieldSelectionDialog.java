/*
 * Shows a popup, placed at a given screen position, where the user picks one shield reason from a
 * list loaded from the server. The first show starts the request through MConnect with a progress
 * dialog; success parses the reply into parseResult, fills the grid and, after a short delay,
 * sizes the ShieldBg background to the content and sets isInit. Grid taps keep one reason
 * selected, and the caller reads it with getSelectData.
 */
package com.miritix.musicalinstrumentplayer.pub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.ShieldReasonsAdapter;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.result.ShieldReasonsResult;
import com.miritix.musicalinstrumentplayer.pub.view.ShieldBg;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

public class ShieldSelectionDialog implements View.OnClickListener, KiraHttp.HttpCallback {
    private Activity activity;
    private View view;
    private Dialog dialog;
    private ShieldReasonsResult parseResult;
    private ShieldBg bg;
    private RelativeLayout contentLayout;
    /**
     * Set only in the delayed runnable after a successful parse, so a failed load leaves it false
     * and the next show requests again.
     */
    private boolean isInit;
    private ProgressDialog progressDialog;

    public ShieldSelectionDialog(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_shield_selection, null);
        ViewTools.setViewClickListener(view, R.id.dialog_layout, this);
        // The content layout also gets this listener, but onClick has no case for its id, so taps
        // on it do nothing.
        contentLayout = (RelativeLayout) ViewTools.setViewClickListener(view, R.id.content_layout, this);
        dialog = Mdialog.createMyViewAndStyleDialog(activity, R.style.my_style_dialog, view);
        bg = view.findViewById(R.id.shield_bg);
        progressDialog = Mdialog.createProgressDialog(activity);
    }

    /**
     * location holds x at index 0 and y at index 1; y becomes the content's top margin and x goes
     * to the background. The dialog opens at once, and until the first load completes every call
     * sends a fresh request.
     */
    public void show(int[] location) {
        if (!isInit) {
            MConnect connect = new MConnect(activity);
            connect.getShieldReasons(this);
            progressDialog.show();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = location[1];
        contentLayout.setLayoutParams(params);
        bg.setLocationX(location[0]);
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setPostListener(View.OnClickListener listener) {
        ViewTools.setViewClickListener(view, R.id.post_btn, listener);
    }

    /**
     * Returns the first reason whose select flag is set, or null if none. parseResult is assigned
     * only on a successful load, so the reasons must have arrived first.
     */
    public ShieldReasonsResult.DataBean getSelectData() {
        for (ShieldReasonsResult.DataBean data : parseResult.getData()) {
            if (data.isSelect()) {
                return data;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_layout:
                dismiss();
                break;
        }
    }

    @Override
    public void success(int requestCode, final String result) {
        switch (requestCode) {
            // shield reasons request
            case MConnect.SHIELD_REASONS:
                try {
                    parseResult = AutoParseUtil.getParseResult(result, ShieldReasonsResult.class);
                    GridView gridView = view.findViewById(R.id.gridview);
                    final ShieldReasonsAdapter adapter = new ShieldReasonsAdapter(activity, parseResult.getData());
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Clearing every flag before setting the tapped one keeps one reason
                            // selected: with reason 0 selected, tapping position 2 clears 0 and
                            // selects 2, then the adapter redraws.
                            for (ShieldReasonsResult.DataBean data : parseResult.getData()) {
                                data.setSelect(false);
                            }
                            parseResult.getData().get(position).setSelect(true);
                            adapter.dataChange(parseResult.getData());
                        }
                    });
                    Handler handler = new Handler();
                    // Running 10 ms later lets the filled grid be laid out, so
                    // contentLayout.getHeight reflects it; the background then gets that height
                    // plus the x40 dimension.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bg.resetHeight((int) (contentLayout.getHeight() + activity.getResources().getDimension(R.dimen.x40)));
                            progressDialog.dismiss();
                            isInit = true;
                        }
                    }, 10L);
                } catch (Exception e) {
                    e.printStackTrace();
                    UsualTools.showDataErrorToast(activity);
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void fail(int requestCode, int errorCode, String result) {
        // Any failed request shows the network-error toast, whatever the requestCode.
        UsualTools.showNetErrorToast(activity);
        progressDialog.dismiss();
    }
}
