/*
 * Lists the settings page code may change without knowing which web core runs; each implementation
 * forwards to its core's own settings. Getter and setter pairs exist only for the first eleven
 * settings, and the rest are write-only.
 */
package com.yao.guang.adsource.mediatomsource;

/**
 * 系统 WebView 与 X5 WebView 设置项的统一接口
 */
public interface IWebSettings {

    boolean getJavaScriptEnabled();

    void setJavaScriptEnabled(boolean enabled);

    boolean getJavaScriptCanOpenWindowsAutomatically();

    void setJavaScriptCanOpenWindowsAutomatically(boolean enabled);

    boolean getDomStorageEnabled();

    void setDomStorageEnabled(boolean enabled);

    boolean getUseWideViewPort();

    void setUseWideViewPort(boolean use);

    boolean getLoadWithOverviewMode();

    void setLoadWithOverviewMode(boolean overview);

    boolean getBuiltInZoomControls();

    void setBuiltInZoomControls(boolean enabled);

    boolean getDisplayZoomControls();

    void setDisplayZoomControls(boolean enabled);

    /**
     * Takes the web core's cache mode constants; the X5 adapter passes the value through
     * unchanged.
     */
    int getCacheMode();

    void setCacheMode(int mode);

    int getTextZoom();

    /**
     * Text zoom is a percentage passed to the core, where 100 is normal size.
     */
    void setTextZoom(int textZoom);

    boolean getAllowUniversalAccessFromFileURLs();

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    boolean getMediaPlaybackRequiresUserGesture();

    void setMediaPlaybackRequiresUserGesture(boolean require);

    void setAppCacheEnabled(boolean flag);

    void setSupportZoom(boolean support);

    void setAllowFileAccess(boolean allow);

    void setLoadsImagesAutomatically(boolean flag);

    void setSupportMultipleWindows(boolean support);

    void setDatabaseEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setGeolocationEnabled(boolean flag);

    void setMixedContentMode(int mode);
}
