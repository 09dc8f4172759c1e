/*
 * Lets a user set a new password from a phone number, a verification code and the new password
 * typed twice. initData fills the phone field and head image from the LOGIN_IMF preferences.
 * onClick either requests a code, which also starts a 60-second countdown on the code label, or
 * checks the form and sends the reset. Replies come back through success and fail, keyed by
 * MConnect request codes. A code reply with status -1, or any failed code request, resets the
 * countdown; a reset reply with status 1 closes the screen.
 */
package com.miritix.musicalinstrumentplayer.activity.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.LoginResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult3;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.TimeCounter;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 忘记密码（重置密码）
 */
public class ForgetPasswordActivity extends MyActivityBase {

    /**
     * Drives the countdown on the code label. Its 60 must equal the 60 subtracted in onCounting,
     * or the label shows the wrong number of seconds.
     */
    private TimeCounter counter = new TimeCounter(60); //计时

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initModule() {
        ViewTools.setViewClickListener(this, R.id.code_text, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        // Opens the preferences file that LoginActivity writes the phone number into, so a number
        // typed at login shows up here. Missing keys fall back to empty strings.
        SharedPreferences sp = getSharedPreferences(LoginActivity.LOGIN_IMF, MODE_PRIVATE);
        fb.display(findViewById(R.id.head_img), sp.getString("head", ""));
        ViewTools.setStringToEditText(this, R.id.phone_edit, sp.getString("phone", ""));
    }

    @Override
    public void setSpecialListener() {
        //计时监听
        counter.setOnCountingListener(new TimeCounter.OnCountingListener() {
            @Override
            public void onCounting(int countingTime) {
                // Shows 60 minus the value the counter passes in, so a value of 15 displays "45s".
                ViewTools.setStringToTextView(getActivity(), R.id.code_text, (60 - countingTime) + "s");
            }
        });
        //计时结束监听
        counter.setCountDownFinishListener(new TimeCounter.CountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                // Puts back the original label text once the countdown has ended.
                ViewTools.setStringToTextView(getActivity(), R.id.code_text, "获取验证码");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:
            // The checks run in order, and the first one to fail shows its message and returns,
            // which also skips super.onClick. Only length is checked: a 10-character entry is
            // stopped and any entry of 11 or more passes.
            String phoneNumber = ViewTools.getStringFromEdittext(this, R.id.phone_edit);
            if (phoneNumber.length() < 11) {
                showShortToast("请输入手机号码！");
                return;
            }
            String code = ViewTools.getStringFromEdittext(this, R.id.code_edit);
            if (code.equals("")) {
                showShortToast("验证码不能为空！");
                return;
            }
            String pass = ViewTools.getStringFromEdittext(this, R.id.pwd_edit);
            String checkPass = ViewTools.getStringFromEdittext(this, R.id.check_pwd_edit);
            if (pass.equals("") || checkPass.equals("")) {
                showShortToast("密码不能为空！");
                return;
            }
            if (!pass.equals(checkPass)) {
                showShortToast("密码不一致！");
                return;
            }
            // The dialog opened here is closed in success under FORGET_PASS.
            showDialog();
            connect.forgetPass(phoneNumber, pass, code, this);
                break;
            //获取验证码
            case R.id.code_text:
                // Only the phone number is read for this request; the code and password fields are
                // ignored.
                String phone = ViewTools.getStringFromEdittext(this, R.id.phone_edit);
                if (phone.length() < 11) {
                    showShortToast("请输入手机号码！");
                    return;
                }
                showDialog();
                connect.getCodeMessage(phone, this);
                // The countdown starts as soon as the request is sent, not when the reply arrives;
                // success with status -1 or fail on CODE_MESSAGE resets it so the user can ask
                // again.
                counter.setCountDown();
                break;

        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            //获取验证码
            case MConnect.CODE_MESSAGE:
                // The dialog is closed before parsing, so it goes away even when the reply cannot
                // be parsed.
                dismissDialog();
                try {
                    MResult3 mResult3 = AutoParseUtil.getParseResult(result, MResult3.class);
                    showShortToast(mResult3.getMsg());
                    // Status -1 stops the countdown started in onClick so a new code can be asked
                    // for at once; any other status leaves it running.
                    if(mResult3.getStatus() == -1){
                        counter.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            //忘记密码
            case MConnect.FORGET_PASS:
                dismissDialog();
                try {
                    LoginResult mResult = AutoParseUtil.getParseResult(result, LoginResult.class);
                    showShortToast(mResult.getMsg());
                    // Only status 1 closes the screen. Any other status keeps the form as typed,
                    // and the server message is shown above it.
                    if (mResult.getStatus() == 1) {
                        finish();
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
                // Only the code request is handled here; a failed FORGET_PASS request goes
                // straight to the base class.
                counter.reset();
                break;
        }
        super.fail(requestCode, errorCode, result);
    }
}
