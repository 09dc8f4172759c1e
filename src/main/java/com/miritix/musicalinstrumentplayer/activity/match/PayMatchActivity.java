/*
 * Takes the entry fee for one match through either Alipay or WeChat Pay. initData prepares Alipay
 * and fetches the fee amount. post_btn sends a payment request with the selected payType. The
 * PAY_MATCH response either gives Alipay an order string or passes WeChat parameters to
 * MWeChatPay. Alipay reports success through onPaySuccess, while WeChat success shows up as the
 * static WXPayEntryActivity.isPaySuccess flag, which onResume checks. Both success paths open the
 * video upload screen, set RESULT_OK and finish.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.GetMatchFeeResult;
import com.miritix.musicalinstrumentplayer.wxapi.WXPayEntryActivity;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.sharelibrary.pay.MALiPay;
import com.kira.sharelibrary.pay.MWeChatPay;

import org.json.JSONObject;

/**
 * 缴纳报名费
 */
public class PayMatchActivity extends MyActivityBase implements MALiPay.PayCallback {


    /**
     * 1 means Alipay and 2 means WeChat Pay. The same value goes to payMatch and decides how the
     * PAY_MATCH response is read.
     */
    private int payType = 1;
    /**
     * maLiPay is initialized in initData, which must happen before any pay call.
     */
    private MALiPay maLiPay = new MALiPay();
    private int match_id, player_id;
    /**
     * A new instance is created for each PAY_MATCH response, using the appid from that response.
     */
    private MWeChatPay weChatPay;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_match);
        match_id = bundle.getInt("match_id");
        player_id = bundle.getInt("player_id");

        // The shared static flag is cleared at creation, so a success left over from an earlier
        // payment cannot trigger onResume here.
        WXPayEntryActivity.isPaySuccess = false;
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("缴纳报名费");
        ViewTools.setViewClickListener(this, R.id.alipay_layout, this);
        ViewTools.setViewClickListener(this, R.id.wxpay_layout, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        maLiPay.initALiPay(this, this);
        showDialog();
        connect.getMatchFee(match_id, this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_layout:
                payType = 1;
                onPayChange();
                break;
            case R.id.wxpay_layout:
                payType = 2;
                onPayChange();
                break;
            case R.id.post_btn:
                showDialog();
                // The currently selected payType is sent, and the same field is read again when
                // the PAY_MATCH response arrives.
                connect.payMatch(player_id, payType, this);
                break;
        }
        super.onClick(v);
    }

    private void onPayChange() {
        // Only 1 and 2 change the check icons. Any other value leaves them as they are.
        switch (payType) {
            case 1:
                ViewTools.setImageViewBackround(this, R.id.alipay_select_img, R.mipmap.select2);
                ViewTools.setImageViewBackround(this, R.id.wxpay_select_img, R.mipmap.select_false);
                break;
            case 2:
                ViewTools.setImageViewBackround(this, R.id.alipay_select_img, R.mipmap.select_false);
                ViewTools.setImageViewBackround(this, R.id.wxpay_select_img, R.mipmap.select2);
                break;
        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.GET_MATCH_FEE:
                dismissDialog();
                try {
                    GetMatchFeeResult parseResult = AutoParseUtil.getParseResult(result, GetMatchFeeResult.class);
                    if (parseResult.getCode() == 1) {
                        ViewTools.setStringToTextView(this, R.id.fee_text, parseResult.getData().getEntry_fee());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.PAY_MATCH:
                dismissDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    // Any code other than 1 shows the server's msg and starts no payment.
                    if (MJsonUtil.getInt(object, "code") == 1) {
                        if (payType == 1) {
                            // For Alipay, "data" is read as a string. For WeChat it must be an
                            // object, and if it is not, getJSONObject throws and the data error
                            // toast is shown.
                            String code_str = MJsonUtil.getString(object, "data");
                            maLiPay.pay(code_str);
                        } else if (payType == 2) {
                            JSONObject data = object.getJSONObject("data");
                            String appid = MJsonUtil.getString(data, "appid");
                            String partnerid = MJsonUtil.getString(data, "partnerid");
                            String prepayid = MJsonUtil.getString(data, "prepayid");
                            String packages = MJsonUtil.getString(data, "package");
                            String noncestr = MJsonUtil.getString(data, "noncestr");
                            String timestamp = MJsonUtil.getString(data, "timestamp");
                            String paySign = MJsonUtil.getString(data, "paySign");
                            weChatPay = new MWeChatPay(this, appid);
                            // The arguments are passed in a different order from the one in which
                            // they were read: noncestr and timestamp come before packages.
                            weChatPay.pay(appid, partnerid, prepayid, noncestr, timestamp, packages, paySign);
                        }
                    } else showShortToast(MJsonUtil.getString(object, "msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    protected void onResume() {
        // 当微信 支付成功时
        if (WXPayEntryActivity.isPaySuccess) {
            // 跳转到上传视频
            entrance.toUploadVideoActivity(match_id, player_id);
            setResult(RESULT_OK);
            finish();
        }
        super.onResume();
    }

    @Override
    public void onPaySuccess() {
        showShortToast("支付成功");
        // 跳转到上传视频
        entrance.toUploadVideoActivity(match_id, player_id);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayWaiting() {

    }

    @Override
    public void onPayFail(String resultInfo) {
        showShortToast("支付失败");
    }
}
