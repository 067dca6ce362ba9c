// Stand-in for SmartRefreshLayout v1's MaterialHeader (com.scwang.smartrefresh, not served): the
// code imports v1's name; this hands on to v2's header (io.github.scwang90, com.scwang.smart.refresh).
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}
