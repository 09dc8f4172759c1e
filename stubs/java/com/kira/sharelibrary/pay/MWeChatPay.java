// Stand-in for the WeChat Pay billing service (no SDK or WeChat app here): it always answers
// unpaid, and hands the answer back as the WeChat app does, by starting the calling app's
// <package>.wxapi.WXPayEntryActivity with the result code in the "errCode" extra (0 paid,
// anything else not paid); here it is always -1, not paid.
package com.kira.sharelibrary.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class MWeChatPay {
    private Activity activity;
    private String appId;

    public MWeChatPay(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void pay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                    String packageValue, String sign) {
        Log.i("MWeChatPay", "pay request for " + appId + ", prepayid " + prepayid + ": not paid");
        Intent answer = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXPayEntryActivity");
        activity.startActivity(answer.putExtra("errCode", -1));
    }
}
