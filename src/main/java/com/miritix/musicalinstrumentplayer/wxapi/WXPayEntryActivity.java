package com.miritix.musicalinstrumentplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信支付结果回调页。支付是计费服务的替身（不接真实的微信SDK），不会带回支付成功的结果，
 * 所以本页打开后立即关闭；isPaySuccess只在支付成功时为true，由支付页（PayActivity、PayMatchActivity）
 * 打开时重置、返回时读取。
 */
public class WXPayEntryActivity extends Activity {
    public static boolean isPaySuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
