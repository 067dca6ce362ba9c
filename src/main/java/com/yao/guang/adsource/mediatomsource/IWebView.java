/*
 * Abstracts a web view so page code works the same on the system and X5 cores. makeTransparent
 * needs only getView, so every implementation gets it.
 */
package com.yao.guang.adsource.mediatomsource;

import android.graphics.Color;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

/**
 * 系统 WebView 与 X5 WebView 的统一接口
 */
public interface IWebView {

    void clearCache();

    void addJavascriptInterface(Object obj, String name);

    boolean canGoBack();

    void destroy();

    void evaluateJavascript(String script, @Nullable ValueCallback<String> resultCallback);

    /**
     * Nullable for implementations without settings; the X5 wrapper always returns one.
     */
    @Nullable
    IWebSettings getSettings();

    View getView();

    void goBack();

    void loadUrl(String url);

    void setWebChromeClient(IWebChromeClient client);

    void setWebContentsDebuggingEnabled(boolean enabled);

    void setWebViewClient(IWebViewClient client);

    /** 去掉网页背景色（透明弹窗用） */
    default void makeTransparent() {
        getView().setBackgroundColor(Color.TRANSPARENT);
    }
}
