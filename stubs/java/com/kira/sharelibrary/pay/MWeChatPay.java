// Stand-in for the WeChat Pay billing service (no SDK or WeChat app here): the request is
// accepted and never completes, so WXPayEntryActivity.isPaySuccess stays false.
package com.kira.sharelibrary.pay;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class MWeChatPay {
    private Activity activity;
    private String appId;

    public MWeChatPay(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void pay(String appid, String partnerid, String prepayid, String noncestr, String timestamp,
                    String packageValue, String sign) {
        Log.i("MWeChatPay", "pay request for " + appId + ", prepayid " + prepayid + ": not completed");
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
