/*
 * Paints the view with a vertical gradient. Each setStartColor call replaces the background with a
 * new GradientDrawable that runs from the given colour at the top to transparent at the bottom.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

/**
 * 首页顶部渐变背景：from the selected banner's colour at the top down to transparent.
 */
class GradientBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    fun setStartColor(color: Int) {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(color, Color.TRANSPARENT))
    }
}
