// Stand-in for Tencent X5 (com.tencent.smtt, not served): progress of an X5 core download/install.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int progress);

    void onInstallFinish(int errorCode);

    void onDownloadProgress(int progress);
}
