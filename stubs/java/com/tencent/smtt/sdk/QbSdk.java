// Stand-in for Tencent X5 (com.tencent.smtt, not served): X5 core setup. There is no X5 core here:
// the version is 0, nothing installs, and preInit reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import java.util.Map;

public class QbSdk {
    private static TbsListener tbsListener;
    private static Map<String, Object> settings;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    public static int getTbsVersion(Context context) {
        return 0;
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static boolean isEnableX5WithoutRestart() {
        return false;
    }

    public static void reset(Context context) {
    }

    /** No X5 core can be installed here; the listener hears nothing. */
    public static void installLocalTbsCore(Context context, int version, String path) {
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings = map;
    }

    public static void preInit(Context context, boolean download, PreInitCallback callback) {
        // Both callbacks run before preInit returns, on the calling thread; X5 reports them later,
        // asynchronously.
        if (callback == null) return;
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public static String getCurrentProcessName(Context context) {
        // Below API 28 this gives the package name even in a secondary process, where X5 gives
        // that process's own name.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        return context.getPackageName();
    }
}
