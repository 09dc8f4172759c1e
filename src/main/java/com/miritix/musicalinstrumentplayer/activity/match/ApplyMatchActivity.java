/*
 * Signs a player up for one match. The form collects name, domicile, birth date, phone and
 * teacher, and domicile and birth date are chosen through two picker dialogs rather than typed.
 * Submitting checks each field in order, stops at the first blank one with a toast, and then sends
 * one apply request. A reply with code 1 opens the payment screen for the new player id. This form
 * closes, handing RESULT_OK to its caller, only when that screen returns RESULT_OK under PAY_CODE.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.dialog.SelectAddressDialog;
import com.miritix.musicalinstrumentplayer.pub.dialog.SelectDayDialog;
import com.miritix.musicalinstrumentplayer.pub.result.ApplyMatchResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

public class ApplyMatchActivity extends MyActivityBase {

    private SelectAddressDialog addressDialog;
    private SelectDayDialog dayDialog;
    private int match_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_match);
        match_id = bundle.getInt("match_id");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("申请参赛");
        ViewTools.setViewClickListener(this, R.id.domicile_text, this);
        ViewTools.setViewClickListener(this, R.id.born_text, this);
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        // setSpecialListener dereferences these two fields, so it would throw if it ran before
        // they are built here.
        addressDialog = new SelectAddressDialog(this);
        dayDialog = new SelectDayDialog(this);
    }

    @Override
    public void setSpecialListener() {
        addressDialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the dialog's combined text into the domicile field. The
                // province and city that are sent later are read again from the dialog itself.
                ViewTools.setStringToTextView(ApplyMatchActivity.this, R.id.domicile_text, addressDialog.getCurrentString());
                addressDialog.dismiss();
            }
        });
        dayDialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.setStringToTextView(ApplyMatchActivity.this, R.id.born_text, dayDialog.getDate());
                dayDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.domicile_text:
                addressDialog.show();
                break;
            case R.id.born_text:
                dayDialog.show();
                break;
            case R.id.post_btn:
                String name = ViewTools.getStringFromTextView(this, R.id.name_edit);
                if (name.equals("")) {
                    showShortToast("请输入选手姓名");
                    return;
                }
                // The domicile and birth date views are filled only by the dialog listeners, so a
                // non-blank value here means a choice was confirmed at least once.
                String domicile = ViewTools.getStringFromTextView(this, R.id.domicile_text);
                if (domicile.equals("")) {
                    showShortToast("请选择户籍");
                    return;
                }
                String born = ViewTools.getStringFromTextView(this, R.id.born_text);
                if (born.equals("")) {
                    showShortToast("请选择出生年月日");
                    return;
                }
                String phone = ViewTools.getStringFromTextView(this, R.id.phone_edit);
                if (phone.equals("")) {
                    showShortToast("请输入手机号码");
                    return;
                }
                String teacher = ViewTools.getStringFromTextView(this, R.id.teacher_edit);
                if (teacher.equals("")) {
                    showShortToast("请输入指导老师姓名");
                    return;
                }
                showDialog();
                // Province, city and date are read from the dialogs' current state rather than
                // from the text views checked above.
                connect.applyMatch(match_id,
                        name,
                        addressDialog.getProvince(),
                        addressDialog.getCity(),
                        dayDialog.getDate(),
                        phone,
                        teacher,
                        this);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.APPLY_MATCH:
                dismissDialog();
                try {
                    // If the reply has no data object, getData returns null and getPlayer_id
                    // throws. That exception falls into the catch below and shows the data error
                    // toast.
                    ApplyMatchResult mResult = AutoParseUtil.getParseResult(result, ApplyMatchResult.class);
                    showShortToast(mResult.getMsg());
                    if (mResult.getCode() == 1) {
                        // This screen stays open here. It closes only when RESULT_OK comes back
                        // with PAY_CODE below.
                        entrance.toPayMatchActivity(match_id,mResult.getData().getPlayer_id());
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

        // PAY_CODE with RESULT_OK passes RESULT_OK on to the caller and closes this form. Cancelled
        // results leave the form as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.PAY_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
