// Stand-in for the Alipay billing service (no SDK here): every payment answers unpaid through
// PayCallback.onPayFail. Only test code may report a payment as made, through a subclass.
package com.kira.sharelibrary.pay;

import android.app.Activity;

public class MALiPay {
    protected Activity activity;
    protected PayCallback callback;

    public interface PayCallback {
        void onPaySuccess();

        void onPayWaiting();

        void onPayFail(String resultInfo);
    }

    public void initALiPay(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pay(String orderInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPayFail("支付未完成");
            }
        });
    }
}
