/*
 * Shows a payment-success screen with the paid total, read as an int from the launch bundle under
 * "total".
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.kira.kiralibrary.tools.ViewTools;

public class PaySuccessActivity extends MyActivityBase {
    private int total;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);
        total = bundle.getInt("total");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("支付成功");
        // The int is printed after the ¥ sign with no decimal part, so 120 shows as "¥ 120".
        ViewTools.setStringToTextView(this, R.id.total_text, "¥ " + total);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setSpecialListener() {

    }
}
