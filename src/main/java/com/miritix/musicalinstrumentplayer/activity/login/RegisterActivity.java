/*
 * Creates an account from a phone number, verification code and password. It uses the same
 * code-request and 60-second countdown flow as ForgetPasswordActivity. Tapping the code label
 * sends the request and starts the counter. A code reply with status -1, or a failed code request,
 * resets the counter. A register reply with status 1 saves the returned token and finishes with
 * RESULT_OK. Only the head image is read from the LOGIN_IMF preferences.
 */
package com.miritix.musicalinstrumentplayer.activity.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.result.LoginResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult3;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.TimeCounter;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 注册
 */
public class RegisterActivity extends MyActivityBase {

    /**
     * Its 60 must match the 60 in onCounting, which turns the value passed in into the seconds
     * shown.
     */
    private TimeCounter counter = new TimeCounter(60);

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initModule() {
        ViewTools.setViewClickListener(this, R.id.code_text, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        // The phone field is not filled from the preferences here, unlike on the login and
        // forgot-password screens.
        SharedPreferences sp = getSharedPreferences(LoginActivity.LOGIN_IMF, MODE_PRIVATE);
        fb.display(findViewById(R.id.head_img), sp.getString("head", ""));
    }

    @Override
    public void setSpecialListener() {
        //计时监听
        counter.setOnCountingListener(new TimeCounter.OnCountingListener() {
            @Override
            public void onCounting(int countingTime) {
                // A value of 20 passed in shows "40s" on the code label.
                ViewTools.setStringToTextView(getActivity(), R.id.code_text,(60-countingTime)+"s");
            }
        });
        //计时结束监听
        counter.setCountDownFinishListener(new TimeCounter.CountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                ViewTools.setStringToTextView(getActivity(), R.id.code_text, "获取验证码");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.code_text:
                String phone = ViewTools.getStringFromEdittext(this, R.id.phone_edit);
                // Only length is checked, so a 10-character entry is stopped. Returning here skips
                // super.onClick and leaves the countdown unstarted.
                if (phone.length() < 11) {
                    showShortToast("请输入手机号码！");
                    return;
                }
                showDialog();
                connect.getCodeMessage(phone, this);
                // The countdown starts when the request is sent; success with status -1 and fail
                // on CODE_MESSAGE undo it.
                counter.setCountDown();
                break;
            case R.id.post_btn:
                String phoneNumber = ViewTools.getStringFromEdittext(RegisterActivity.this, R.id.phone_edit);
                if (phoneNumber.length() < 11) {
                    showShortToast("请输入手机号码！");
                    return;
                }
                String code = ViewTools.getStringFromEdittext(RegisterActivity.this, R.id.code_edit);
                // The checks run in order: phone length, then code, then password; the first one
                // to fail stops the request.
                if(code.equals("")){
                    showShortToast("验证码不能为空！");
                    return;
                }
                String pass = ViewTools.getStringFromEdittext(RegisterActivity.this, R.id.pwd_edit);
                // There is a single password field, so no confirmation check follows.
                if(pass.equals("")){
                    showShortToast("密码不能为空！");
                    return;
                }
                // The dialog opened here is closed in success under REGISTER.
                showDialog();
                connect.register(phoneNumber, pass, code, this);

                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            //注册
            case MConnect.REGISTER:
                // The dialog is closed before parsing, so it goes away even when the reply is
                // unreadable.
                dismissDialog();
                try {
                    LoginResult mResult = AutoParseUtil.getParseResult(result, LoginResult.class);
                    showShortToast(mResult.getMsg());
                    // On status 1 the token from the reply is saved before finishing with
                    // RESULT_OK. Other statuses keep the form and show the message.
                    if (mResult.getStatus() == 1) {
                        LoginResult.ResultBean result1 = mResult.getResult();
                        KiraHttp.saveToken(this, result1.getToken());
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }

                break;
            //获取验证码
            case MConnect.CODE_MESSAGE:
                dismissDialog();
                try {
                    MResult3 mResult3 = AutoParseUtil.getParseResult(result, MResult3.class);
                    showShortToast(mResult3.getMsg());
                    // Status -1 undoes the countdown started in onClick; any other status lets it
                    // run to the end.
                    if(mResult3.getStatus() == -1){
                        counter.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }

                break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void fail(int requestCode, int errorCode, String result) {
        switch(requestCode){
            case MConnect.CODE_MESSAGE:
                // Only the code request is handled; a failed REGISTER request goes straight to the
                // base class.
                counter.reset();
            break;
        }
        super.fail(requestCode, errorCode, result);
    }
}
