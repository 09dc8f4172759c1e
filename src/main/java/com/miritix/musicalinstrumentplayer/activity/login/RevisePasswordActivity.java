/*
 * Changes a password, given the current one and the new one entered twice. onClick checks that all
 * three fields are filled and that the two new entries match, then opens a dialog and sends the
 * request. success closes the dialog and shows the server message. It finishes the screen only
 * when the status is 1.
 */
package com.miritix.musicalinstrumentplayer.activity.login;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MResult3;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 重置密码
 */
public class RevisePasswordActivity extends MyActivityBase {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_revise_password);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("重置密码");
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_btn:

                String oldPwd = ViewTools.getStringFromEdittext(this, R.id.current_pwd_edit);
                String pass = ViewTools.getStringFromEdittext(this, R.id.new_pwd_edit);
                String checkPass = ViewTools.getStringFromEdittext(this, R.id.check_pwd_edit);
                // If any one of the three fields is empty the request is stopped, so the match
                // check below only runs once all three are filled.
                if (oldPwd.equals("") || pass.equals("") || checkPass.equals("")) {
                    showShortToast("密码不能为空！");
                    return;
                }
                // A mismatch such as "abc1" against "abc2" stops the request before any dialog is
                // shown.
                if (!pass.equals(checkPass)) {
                    showShortToast("密码不一致！");
                    return;
                }
                showDialog();
                // The dialog opened just above is closed in success under REVISE_PASS.
                connect.revisePass(oldPwd, pass, checkPass, this);
                break;

        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            //重置密码
            case MConnect.REVISE_PASS:
                // The dialog is closed before parsing, so a reply that cannot be parsed still
                // removes it.
                dismissDialog();
                try {
                    MResult3 mResult3 = AutoParseUtil.getParseResult(result, MResult3.class);
                    showShortToast(mResult3.getMsg());
                    // Only status 1 closes the screen; with any other status the fields stay
                    // filled so the user can try again.
                    if(mResult3.getStatus() == 1){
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
}
