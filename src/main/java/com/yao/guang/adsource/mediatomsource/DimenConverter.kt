/*
 * Turns a dimension resource into whole pixels for the context's current display metrics.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import androidx.annotation.DimenRes

/** 尺寸资源转换 */
object DimenConverter {
    @JvmStatic
    fun dimenToPx(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)
}
