/*
 * Both show and showToast make the same DimenUtils call, passing a null context or message on
 * unchanged.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import unnamed.DimenUtils

/** Short toasts. */
object ToastHelper {
    @JvmStatic
    fun show(context: Context?, message: CharSequence?) = DimenUtils.showToast(context, message)

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) = DimenUtils.showToast(context, message)
}
