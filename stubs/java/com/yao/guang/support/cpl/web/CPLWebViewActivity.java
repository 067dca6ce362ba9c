// Stand-in for the in-house CPL SDK's web activity (com.yao.guang, not to be had): shows the url of
// its intent (EXTRA_URL) in a CplWebPage, titled EXTRA_TITLE unless EXTRA_HIDE_TITLE; subclasses add
// their JS interfaces in initWebViewInterfaceCustomWithChild(); back goes back in the page's history.
package com.yao.guang.support.cpl.web;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;

public class CPLWebViewActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "cpl_url";
    public static final String EXTRA_TITLE = "cpl_title";
    public static final String EXTRA_HIDE_TITLE = "cpl_hide_title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = CplWebPage.newWebView(this);
        setContentView(CplWebPage.newRoot(this, webView, Color.WHITE));
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!getIntent().getBooleanExtra(EXTRA_HIDE_TITLE, false) && title != null) setTitle(title);
        initWebViewInterfaceCustomWithChild();
        CplWebPage.load(webView, getIntent().getStringExtra(EXTRA_URL));
    }

    /** Where subclasses add their own JS interfaces, before the page loads. */
    protected void initWebViewInterfaceCustomWithChild() {
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
