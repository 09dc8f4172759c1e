/*
 * Shows one system message whose id arrives in the bundle. initData requests the message detail.
 * The SYSTEM_NEWS_DETAIL reply sets the screen title from the message type and fills content_text
 * with the message body.
 */
package com.miritix.musicalinstrumentplayer.activity.my.message;

import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.SystemNewsDetailResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

public class SystemNewsDetailActivity extends MyActivityBase {
    /**
     * Message id from the "mid" bundle key. Bundle.getInt returns 0 when the key is absent.
     */
    private int mid;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_news_detail);
        mid = bundle.getInt("mid");
    }

    @Override
    public void initModule() {
        // No title is set here because it comes from the server reply. The title stays unset until
        // a code-1 response arrives.
        setBackBtn();
    }

    @Override
    public void initData() {
        getDetail();
    }
    
    private void getDetail() {
        showDialog();
        connect.getSystemNewsDetail(mid,this);
    }

    @Override
    public void setSpecialListener() {
        
    }
    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
        case MConnect.SYSTEM_NEWS_DETAIL:
            dismissDialog();
            try {
                SystemNewsDetailResult mResult = AutoParseUtil.getParseResult(result, SystemNewsDetailResult.class);
                // A non-1 code leaves the title and the text untouched and shows no message.
                if(mResult.getCode()==1) {
                    setMyTitle(mResult.getData().getMessage_type());
                    ViewTools.setStringToTextView(this, R.id.content_text, mResult.getData().getMessage_content());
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
