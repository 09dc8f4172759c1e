/*
 * Edits the nickname. The field is prefilled from the "name" extra, and on confirm the new name is
 * handed back to the caller as a "name" extra with RESULT_OK. MyAccountActivity receives it under
 * ACCOUNT_CODE and sends the update request itself.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.kira.kiralibrary.tools.ViewTools;

/**
 * 编辑个人信息
 */
public class EditImfActivity extends MyActivityBase {

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_imf);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("修改昵称");
        setRightButton("确定");
    }

    @Override
    public void initData() {
        ViewTools.setStringToEditText(this, R.id.name_edit, bundle.getString("name"));
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                String name = ViewTools.getStringFromEdittext(this, R.id.name_edit);
                // An empty name is rejected with a toast, and the screen stays open; break skips
                // the base handler.
                if (name.equals("")) {
                    showShortToast("昵称不能为空");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                // There is no break after finish, so control continues into the default branch and
                // the base click handling also runs.
                finish();
            default:
                super.onClick(v);
                break;
        }
    }

}
