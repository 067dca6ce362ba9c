package com.yao.guang.adsource.mediatomsource

import unnamed.AdConfigConstants

/** H5 页面地址 */
object UrlConfig {
    /** 签到弹窗页 */
    @JvmField
    val SIGN_DIALOG_URL: String = AdConfigConstants.signInUrl
}
