/*
 * Shows a centered long toast whose custom layout carries a formatted reward amount, and defines a
 * RelativeLayout whose width is kept below the screen width. showDoubleRewardToast inflates the
 * layout, fills tvMoney when the view exists and shows it through a new Toast.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ViewUtils
import com.daltatix.yhyyb.game.bussiness.R
import unnamed.NumberFormatter

@SuppressLint("ViewConstructor")
class GameDoubleRewardToast(private val context: Context) {
   fun showDoubleRewardToast(amount: Double) {
       val layout = ViewUtils.layoutId2View(R.layout.wan_game_business_toast_double_reward_2)
       layout.findViewById<TextView>(R.id.tvMoney)?.apply {
           text = NumberFormatter.format(amount)
       }
       Toast(context).apply {
           setGravity(Gravity.CENTER, 0, 0)
           setView(layout)
           duration = Toast.LENGTH_LONG
       }.show()
   }

    class GameDoubleRewardToastRelativeLayout : RelativeLayout {
        constructor(context: Context?) : super(context)

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        companion object {
            // Computed once when the class loads, from the display density in effect at that time.
            private val sideMarginPx = ConvertUtils.dp2px(125f)
        }
        /**
         * Replaces the parent's width spec with AT_MOST of the screen width minus 125 dp,
         * subtracted once in total; e.g. a 1080 px screen at density 3 allows at most 1080 − 375 =
         * 705 px. The height spec passes through unchanged.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    ScreenUtils.getAppScreenWidth() - Companion.sideMarginPx,
                    MeasureSpec.AT_MOST
                ), heightMeasureSpec
            )
        }
    }
}
