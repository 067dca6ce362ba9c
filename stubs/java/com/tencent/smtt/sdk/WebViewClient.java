// Stand-in for Tencent X5 (com.tencent.smtt, not served): page-load callbacks of an X5 WebView
// (the WebView hands on the system WebView's callbacks; the defaults do nothing).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /** Why a page's renderer went away. */
    public static class RenderProcessGoneDetail {
        private final boolean crashed;

        public RenderProcessGoneDetail(boolean crashed) {
            this.crashed = crashed;
        }

        public boolean didCrash() {
            return crashed;
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** true = the app has handled the url (the system client then leaves it). */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
