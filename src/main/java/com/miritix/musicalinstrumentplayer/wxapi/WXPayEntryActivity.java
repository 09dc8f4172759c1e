/*
 * Reads the payment result from the launching intent, records success in a static flag or shows a
 * toast, and closes at once without setting a layout.
 */
package com.miritix.musicalinstrumentplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 微信支付结果回调页。支付服务把结果码放在intent的errCode里交回本页：0为已支付，其余为未支付。
 * 已支付时置isPaySuccess，未支付时提示“支付未完成”，然后关闭本页；isPaySuccess由支付页
 * （PayActivity、PayMatchActivity）打开时重置、返回时读取。
 */
public class WXPayEntryActivity extends Activity {
    public static boolean isPaySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing errCode reads as -1, so it counts as unpaid.
        if (getIntent().getIntExtra("errCode", -1) == 0) {
            isPaySuccess = true;
        } else {
            Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
