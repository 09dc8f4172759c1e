// Stand-in for the QQ share service (no SDK or QQ app here): it accepts the share and shares
// nothing.
package com.kira.sharelibrary.share;

import android.app.Activity;
import android.util.Log;

import com.tencent.tauth.Tencent;

public class MQQShare {
    private Activity activity;
    private Tencent tencent;

    public MQQShare(Activity activity) {
        this.activity = activity;
    }

    public Tencent createInstance(String appId) {
        tencent = new Tencent(appId);
        return tencent;
    }

    public void shareToQQ(String title, String summary, String url, String imgUrl, String appName) {
        Log.i("MQQShare", "QQ share not available: " + title + " " + url);
    }

    public void shareToQzone(String title, String summary, String url, String imgUrl) {
        Log.i("MQQShare", "Qzone share not available: " + title + " " + url);
    }
}
