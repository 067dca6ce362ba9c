// Stand-in for Tencent X5 (com.tencent.smtt, not served): a page request as the X5 clients see it.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
