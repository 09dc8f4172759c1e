// Stand-in for the QQ SDK entry object (no SDK here): no share is ever started, so it has no
// result to route.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    private String appId;

    public Tencent(String appId) {
        this.appId = appId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
