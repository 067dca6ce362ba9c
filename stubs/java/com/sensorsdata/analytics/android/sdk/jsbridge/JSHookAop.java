// Stand-in for SensorsData analytics (com.sensorsdata, not served): the hook its build plugin puts
// after each WebView.loadUrl call (to join the page to its JS bridge). Every caller here has just
// loaded the url itself, so the hook loads nothing again (a second load would run each
// "javascript:" callback twice); no bridge is joined and nothing is collected.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {

    public static void loadUrl(View webView, String url) {
    }
}
