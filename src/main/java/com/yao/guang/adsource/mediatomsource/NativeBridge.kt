/*
 * Exposed to page JavaScript; getBaseParams returns the app's common parameters as one string.
 */
package com.yao.guang.adsource.mediatomsource

import android.webkit.JavascriptInterface
import com.daltatix.yhyyb.utils.WanUtil

/**
 * 网页取原生的公共参数
 */
class NativeBridge {

    @JavascriptInterface
    fun getBaseParams(): String = WanUtil.buildBaseParams(AppEnv.application())
}
