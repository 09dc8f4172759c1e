/*
 * Lets the user pay for one order, identified by id, with Alipay or WeChat Pay, and shows the
 * amount. The confirm button asks the server for payment data for the order and the selected
 * method, and success passes the reply to the Alipay or WeChat client according to payType. Alipay
 * reports back through the PayCallback methods. WeChat success is read from WXPayEntryActivity's
 * static isPaySuccess flag when this screen resumes. Either success opens the payment-success
 * screen with the same total, sets RESULT_OK and closes this screen.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.wxapi.WXPayEntryActivity;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.sharelibrary.pay.MALiPay;
import com.kira.sharelibrary.pay.MWeChatPay;

import org.json.JSONObject;

public class PayActivity extends MyActivityBase implements MALiPay.PayCallback {

    private int payType = 1;//支付方式 1支付宝 2微信
    /**
     * id identifies the order sent to the server, and total is only displayed and passed on.
     */
    private int id, total;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        id = bundle.getInt("id");
        total = bundle.getInt("total");
        // Clears a flag that an earlier WeChat payment may have left true. Otherwise onResume
        // would finish this screen as paid straight away.
        WXPayEntryActivity.isPaySuccess = false;
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("支付");
        ViewTools.setViewClickListener(this, R.id.alipay_layout, this);
        ViewTools.setViewClickListener(this, R.id.wxpay_layout, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
        ViewTools.setStringToTextView(this, R.id.total_text, "¥ " + total);
    }

    @Override
    public void initData() {
        // Registers this activity as the callback for Alipay results. maLiPay already exists
        // because field initialisers run when the activity is constructed.
        maLiPay.initALiPay(this, this);
    }

    @Override
    public void setSpecialListener() {

    }

    //======================================阿里支付=============================================
    private MALiPay maLiPay = new MALiPay();
    //=====================================================微信==================================================
    private MWeChatPay weChatPay;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:
                showDialog();
                // payType is read at this point, so the server receives whichever method is
                // highlighted when the button is tapped.
                connect.pay(id, payType, this);
                break;
            case R.id.alipay_layout:
                payType = 1;
                onPayChange();
                break;
            case R.id.wxpay_layout:
                payType = 2;
                onPayChange();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    private void onPayChange() {
        switch (payType) {
            case 1:
                ViewTools.setImageViewBackround(this, R.id.alipay_select_img, R.mipmap.select2);
                ViewTools.setImageViewBackround(this, R.id.wxpay_select_img, R.mipmap.select_false);
                break;

            case 2:
                ViewTools.setImageViewBackround(this, R.id.alipay_select_img, R.mipmap.select_false);
                ViewTools.setImageViewBackround(this, R.id.wxpay_select_img, R.mipmap.select2);
                break;

            default:
                break;
        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.PAY:
                dismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // Any code other than 1 ends here without a message and leaves the screen
                    // open.
                    if (MJsonUtil.getInt(object, "code") == 1) {
                        if (payType == 1) {
                            // For Alipay, code_str is a plain string passed to the SDK as it is.
                            // For WeChat it is an object whose fields are unpacked below.
                            String code_str = MJsonUtil.getString(object, "code_str");
                            maLiPay.pay(code_str);
                        } else if (payType == 2) {
                            JSONObject code_str = object.getJSONObject("code_str");
                            String appid = MJsonUtil.getString(code_str, "appid");
                            String partnerid = MJsonUtil.getString(code_str, "partnerid");
                            String prepayid = MJsonUtil.getString(code_str, "prepayid");
                            // The variable is named packages because package is a Java keyword.
                            String packages = MJsonUtil.getString(code_str, "package");
                            String noncestr = MJsonUtil.getString(code_str, "noncestr");
                            String timestamp = MJsonUtil.getString(code_str, "timestamp");
                            String paySign = MJsonUtil.getString(code_str, "paySign");
                            // A new client is built for each payment, using the appid the server
                            // returned.
                            weChatPay = new MWeChatPay(this, appid);
                            weChatPay.pay(appid, partnerid, prepayid, noncestr, timestamp,
                                    packages, paySign);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            default:
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    protected void onResume() {
        // The WeChat result arrives in WXPayEntryActivity, so it is checked when the user comes
        // back to this screen.
        if (WXPayEntryActivity.isPaySuccess) {
            entrance.toPaySuccessActivity(total);
            setResult(RESULT_OK);
            finish();
        }
        super.onResume();
    }

    //============================================支付回调========================================
    @Override
    public void onPaySuccess() {
        showShortToast("支付成功");
        entrance.toPaySuccessActivity(total);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayWaiting() {

    }

    @Override
    public void onPayFail(String resultInfo) {
        // The screen stays open, so the user can pick a method and try again.
        showShortToast("支付失败");
    }
}
