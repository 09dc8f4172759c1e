/*
 * Signs the user in with a phone number and password, and links to the register and
 * forgot-password screens. initData loads the saved phone number and head image from the LOGIN_IMF
 * preferences. onClick checks the form, stores the phone number and sends the login request.
 * success parses the reply and, on status 1, saves the token and returns RESULT_OK to the screen
 * that opened this one. A RESULT_OK coming back under REGISTER ends this screen the same way.
 */
package com.miritix.musicalinstrumentplayer.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.result.LoginResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 登录
 */
public class LoginActivity extends MyActivityBase {

    /**
     * Name of the preferences file that holds the phone number and head image; the other login
     * screens open it through this constant.
     */
    public static final String LOGIN_IMF = "LOGIN_IMF";

    private SharedPreferences sp;

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_login);
    }

    @Override
    public void initModule() {

        ViewTools.setViewClickListener(this, R.id.post_btn, this);
        ViewTools.setViewClickListener(this, R.id.register, this);
        ViewTools.setViewClickListener(this, R.id.forget, this);
    }

    @Override
    public void initData() {
        // Kept in a field because onClick writes the phone number back into the same file.
        sp = getSharedPreferences(LOGIN_IMF, MODE_PRIVATE);
        fb.display(findViewById(R.id.head_img), sp.getString("head", ""));
        ViewTools.setStringToEditText(this, R.id.phone_edit, sp.getString("phone", ""));
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:
                // Only length is checked: a 10-character entry is stopped and anything of 11 or
                // more passes. A failed check returns before super.onClick.
                String phone = ViewTools.getStringFromTextView(LoginActivity.this, R.id.phone_edit);
                if (phone.length() < 11) {
                    showShortToast("请输入手机号码！");
                    return;
                }
                String pwd = ViewTools.getStringFromTextView(LoginActivity.this, R.id.pwd_edit);
                if(pwd.equals("")){
                    showShortToast("请输入密码");
                    return;
                }

                //存储手机号
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("phone", phone);
                // commit writes the number synchronously before the request goes out, so the
                // number is kept even when the login is refused.
                editor.commit();
                showDialog();
                connect.login(phone, pwd, this);
                break;
            case R.id.register:
                entrance.toRegisterActivity();
                break;
            case R.id.forget:
                entrance.toForgetPasswordActivity();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            //登录
            case MConnect.LOGIN:
                // The dialog is closed before parsing, so a reply that cannot be parsed still
                // removes it.
                dismissDialog();
                try {
                    LoginResult mResult = AutoParseUtil.getParseResult(result, LoginResult.class);
                    showShortToast(mResult.getMsg());
                    // On status 1 the token is saved first, then RESULT_OK goes back to the
                    // starting screen. Any other status only shows the server message.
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
        }
        super.success(requestCode, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen started with REGISTER that returns RESULT_OK also ends this screen with
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.REGISTER:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
