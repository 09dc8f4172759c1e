/*
 * Creates, edits or deletes one delivery address. A ListsBean passed under "data" puts the screen
 * in edit mode: the title changes, a delete button appears in the title bar, and the fields are
 * prefilled. Submitting checks the fields and calls addAddress or editAddress, and deleting asks
 * for confirmation first. Each of the three replies shows the server message; on code 1 it returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.AddressResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

public class AddAddressActivity extends MyActivityBase {
    /**
     * Null means add mode. A non-null value holds the address being edited and supplies its
     * address_id for edit and delete.
     */
    private AddressResult.ListsBean data;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        if (bundle != null) {
            data = (AddressResult.ListsBean) bundle.getSerializable("data");
        }
    }

    @Override
    public void initModule() {
        setBackBtn();
        if (data == null) {
            setMyTitle("新增地址");
        } else {
            setMyTitle("编辑地址");
            // The delete button is added only here, in edit mode, and the delete branch in onClick
            // relies on that for data.getAddress_id().
            setRightButton(R.mipmap.del2);
        }
        ViewTools.setViewClickListener(this, R.id.post_btn, this);
    }

    @Override
    public void initData() {
        if (data != null) {
            // The detail field is not prefilled. The saved address is one string, so all of it
            // goes into address_edit.
            ViewTools.setStringToEditText(this, R.id.name_edit, data.getConsignee());
            ViewTools.setStringToEditText(this, R.id.phone_edit, data.getMobile());
            ViewTools.setStringToEditText(this, R.id.address_edit, data.getAddress());
        }
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.post_btn:
            String name = ViewTools.getStringFromEdittext(this, R.id.name_edit);
            if (name.equals("")) {
                showShortToast("请输入姓名");
                return;
            }
            String phone = ViewTools.getStringFromEdittext(this, R.id.phone_edit);
            // The phone must be exactly 11 characters long. Any other length, including empty, is
            // rejected.
            if (phone.length()!=11) {
                showShortToast("请输入收货人电话");
                return;
            }
            String address = ViewTools.getStringFromEdittext(this, R.id.address_edit);
            if (address.equals("")) {
                showShortToast("请输入收货人地址");
                return;
            }
            // Detail is optional and is appended to the address with no separator. For example,
            // "12 Main St" + "Flat 3" gives "12 Main StFlat 3".
            String detail = ViewTools.getStringFromEdittext(this, R.id.detail_edit);
            showDialog();
            if (data == null) {
                connect.addAddress(name, phone, address+detail, this);
            } else {
                connect.editAddress(data.getAddress_id(), name, phone, address+detail, this);
            }
            break;
        case R.id.title_right_btn:
            // Confirming shows the loading dialog and sends the delete request; cancelling only
            // closes the dialog.
            Mdialog.showBooleanDialog(this, "你确定要删除该地址吗？", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDialog();
                    connect.delAddress(data.getAddress_id(), AddAddressActivity.this);
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            break;

        default:
            break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
        case MConnect.ADD_ADDRESS:
            dismissDialog();
            try {
                MResult2 mResult = AutoParseUtil.getParseResult(result, MResult2.class);
                // The server message is shown whether or not the add succeeded. Only code 1 sets
                // RESULT_OK and closes the screen, which tells the caller to reload.
                showShortToast(mResult.getMsg());
                if (mResult.getCode() == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDataErrorToast();
            }
            break;
        // Edit and delete replies are handled exactly like the add reply.
        case MConnect.EDIT_ADDRESS:
            dismissDialog();
            try {
                MResult2 mResult = AutoParseUtil.getParseResult(result, MResult2.class);
                showShortToast(mResult.getMsg());
                if (mResult.getCode() == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDataErrorToast();
            }
            break;
        case MConnect.DEL_ADDRESS:
            dismissDialog();
            try {
                MResult2 mResult = AutoParseUtil.getParseResult(result, MResult2.class);
                showShortToast(mResult.getMsg());
                if (mResult.getCode() == 1) {
                    setResult(Activity.RESULT_OK);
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
