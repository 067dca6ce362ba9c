/*
 * One callback carrying whether init succeeded and whether X5 is forced.
 */
package com.yao.guang.adsource.mediatomsource

/**
 * X5 内核初始化结果监听（GameNavigator 登记）
 */
interface X5InitialCallback {
    fun onCoreInitialized(success: Boolean, forceX5: Boolean)
}
