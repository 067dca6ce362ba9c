/*
 * Keeps a rounded box as the view's background. setColor builds a new GradientDrawable with the
 * wan_dp_20 corner radius and the given fill. init calls it with white, so the box shows before
 * any other colour is set.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.R

/**
 * 首页搜索框背景：a rounded box whose fill follows the title bar colour.
 */
class SearchBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    init {
        setColor(android.graphics.Color.WHITE)
    }

    fun setColor(color: Int) {
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.wan_dp_20)
            setColor(color)
        }
    }
}
