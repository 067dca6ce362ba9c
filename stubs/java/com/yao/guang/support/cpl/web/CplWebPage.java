// Stand-in for the in-house CPL SDK's web page (com.yao.guang, not to be had): the layout shared by
// CPLWebViewActivity, WebViewFragment and WebDialogFragment: a root (id root_view) holding a system
// WebView with JavaScript on, links kept inside it, and CPLProxy's registered JS interfaces added.
package com.yao.guang.support.cpl.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.yao.guang.support.cpl.CPLProxy;
import java.util.Map;

final class CplWebPage {
    private CplWebPage() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    static WebView newWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        for (Map.Entry<String, Object> e : CPLProxy.getCustomInterfaces().entrySet()) {
            webView.addJavascriptInterface(e.getValue(), e.getKey());
        }
        return webView;
    }

    static ConstraintLayout newRoot(Context context, WebView webView, int backgroundColor) {
        ConstraintLayout root = new ConstraintLayout(context);
        root.setId(com.daltatix.yhyyb.R.id.root_view);
        root.setBackgroundColor(backgroundColor);
        root.addView(webView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    static void load(WebView webView, String url) {
        if (url != null && !url.isEmpty()) webView.loadUrl(url);
    }
}
