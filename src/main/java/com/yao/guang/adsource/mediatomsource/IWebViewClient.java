/*
 * Error details arrive as plain values, so implementations need no core-specific error types;
 * isMainFrame separates a failed page from a failed subresource.
 */
package com.yao.guang.adsource.mediatomsource;

import android.graphics.Bitmap;

/**
 * 网页加载过程回调（系统与 X5 共用）
 */
public interface IWebViewClient {

    void onPageStarted(WebViewProxy view, String url, Bitmap favicon);

    void onPageFinished(WebViewProxy view, String url);

    void onReceivedError(WebViewProxy view, boolean isMainFrame, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(WebViewProxy view, String url);
}
