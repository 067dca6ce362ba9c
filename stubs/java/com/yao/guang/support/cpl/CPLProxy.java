// Stand-in for the in-house CPL SDK's entry point (com.yao.guang, not to be had). It keeps what the
// app registers (JS interfaces for its web pages, the callback that names the web activity, the
// WeChat/Alipay sign-in hooks) and opens urls in that web activity (CPLWebViewActivity when none is
// registered). Nothing is uploaded.
package com.yao.guang.support.cpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.yao.guang.support.cpl.web.CPLWebViewActivity;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import unnamed.AlipayAuthHandler;
import unnamed.WxAuthHandler;

public class CPLProxy {
    private static final Map<String, Object> customInterfaces = new LinkedHashMap<>();
    private static Callback callback;
    private static WxAuthHandler wxAuthHandler;
    private static AlipayAuthHandler alipayAuthHandler;
    private static boolean trackAppInstallWithHost;

    public interface Callback {
        void onLog(JSONObject json);

        Class<?> getWebActivityClass();

        void onTrace(String userTraceId, String startBehavior, String userTraceShow, String relativePath);
    }

    /** Adds a JS interface, under the given name, to every CPL web page opened later. */
    public static void registerCustomInterface(String name, Object jsInterface) {
        customInterfaces.put(name, jsInterface);
    }

    public static Map<String, Object> getCustomInterfaces() {
        return customInterfaces;
    }

    public static void registerCallback(Callback c) {
        callback = c;
    }

    public static void registerWxAuth(WxAuthHandler handler) {
        wxAuthHandler = handler;
    }

    public static void registerAlipayAuth(AlipayAuthHandler handler) {
        alipayAuthHandler = handler;
    }

    public static void isTrackAppInstallWithHost(boolean track) {
        trackAppInstallWithHost = track;
    }

    /** Opens the url in the registered web activity. */
    public static void launchUrl(Context context, Bundle extras, String url, boolean hideTitle, String customTitle,
                                 boolean showTitleBar, boolean hideShare, int shareType) {
        Class<?> activityClass = callback != null && callback.getWebActivityClass() != null
                ? callback.getWebActivityClass() : CPLWebViewActivity.class;
        Intent intent = new Intent(context, activityClass);
        if (extras != null) intent.putExtras(extras);
        intent.putExtra(CPLWebViewActivity.EXTRA_URL, url);
        intent.putExtra(CPLWebViewActivity.EXTRA_HIDE_TITLE, hideTitle);
        intent.putExtra(CPLWebViewActivity.EXTRA_TITLE, customTitle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
