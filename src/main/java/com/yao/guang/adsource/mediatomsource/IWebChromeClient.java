/*
 * Implementations receive the shared proxy instead of a core-specific view object.
 */
package com.yao.guang.adsource.mediatomsource;

/**
 * 网页进度与标题回调（系统与 X5 共用）
 */
public interface IWebChromeClient {

    void onProgressChanged(WebViewProxy view, int newProgress);

    void onReceivedTitle(WebViewProxy view, String title);
}
