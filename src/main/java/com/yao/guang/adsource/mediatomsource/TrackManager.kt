/*
 * Each method logs one fixed event name with no parameters through AnalyticsEvents; the one
 * instance is built lazily on the first getInstance call.
 */
package com.yao.guang.adsource.mediatomsource

import unnamed.AnalyticsEvents

/**
 * 首页营销页面的曝光统计
 */
class TrackManager private constructor() {

    /** 品牌页弹窗曝光 */
    fun trackBrandPageShow() = AnalyticsEvents.logNamedEvent("brand_page_show")

    /** CPL 快速赚弹窗曝光 */
    fun trackCplPageShow() = AnalyticsEvents.logNamedEvent("cpl_fast_make_show")

    companion object {
        private val holder by lazy { TrackManager() }

        @JvmStatic
        fun getInstance(): TrackManager = holder
    }
}
