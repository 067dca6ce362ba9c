// Stand-in for SmartRefreshLayout v1's ClassicsHeader (com.scwang.smartrefresh, not served): the
// code imports v1's name; this hands on to v2's header (io.github.scwang90, com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
