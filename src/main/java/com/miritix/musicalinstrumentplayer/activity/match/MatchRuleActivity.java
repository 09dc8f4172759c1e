/*
 * Shows the rules of one match as HTML. The match id comes from the launch bundle and is sent by
 * initData, which also opens a loading dialog. The MATCH_RULE response is parsed in success and
 * its data string is rendered in a WebView.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.MatchRuleResult;
import com.kira.kiralibrary.tools.MGson;

/**
 * 比赛规则
 */
public class MatchRuleActivity extends MyActivityBase {

    private int match_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // getInt returns 0 when the bundle has no "match_id", and that 0 is then sent as the match
        // id.
        match_id = bundle.getInt("match_id");
        setContentView(R.layout.activity_match_rule);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("比赛规则");
    }

    @Override
    public void initData() {
        showDialog();
        connect.getMatchRule(match_id, this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void success(int requestCode, String result) {
        // MATCH_RULE is the rule response. Other codes fall through to the base class untouched.
        switch (requestCode) {
            case MConnect.MATCH_RULE:
                // The dialog is closed before parsing, so it also closes when parsing throws or
                // the code is not 1.
                dismissDialog();
                try {
                    MatchRuleResult parseResult = MGson.fromJson(result, MatchRuleResult.class);
                    // Only code 1 fills the page. Any other code leaves the WebView blank and
                    // shows no message.
                    if (parseResult.getCode() == 1) {
                        String data = parseResult.getData();
                        WebView webView = findViewById(R.id.webview);
                        WebSettings settings = webView.getSettings();
                        // Wide viewport together with overview mode scales the page down so that
                        // its full width fits the screen.
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        settings.setJavaScriptEnabled(true);
                        settings.setTextSize(WebSettings.TextSize.LARGEST);
                        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                        webView.setFocusable(true);
                        webView.requestFocus();
                        webView.setFocusableInTouchMode(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        // The data string is loaded as UTF-8 HTML with no base URL, so the HTML
                        // must not depend on relative links.
                        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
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
