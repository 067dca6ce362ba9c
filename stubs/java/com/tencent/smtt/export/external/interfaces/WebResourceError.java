// Stand-in for Tencent X5 (com.tencent.smtt, not served): a load error as the X5 clients see it.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
