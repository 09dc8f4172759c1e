// Stand-in for the WeChat share service (no SDK or WeChat app here): it accepts the share and
// shares nothing.
package com.kira.sharelibrary.share;

import android.app.Activity;
import android.util.Log;

public class MWeChatShare {
    private Activity activity;

    public MWeChatShare(Activity activity) {
        this.activity = activity;
    }

    /**
     * scene 0 is a chat, 1 the moments.
     */
    public void sendWxUrl(String appId, String url, String title, String description, byte[] thumb, int scene) {
        Log.i("MWeChatShare", "WeChat share not available (scene " + scene + "): " + title + " " + url);
    }
}
