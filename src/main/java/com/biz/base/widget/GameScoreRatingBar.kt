/*
 * Shows a score as a row of five star characters, lit from the left, followed by a free-text
 * label. It is built in code as two TextViews in a horizontal LinearLayout, and setScore updates
 * both.
 */
package com.biz.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * 游戏评分：五颗星（按分数点亮）加评分文字
 */
class GameScoreRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val starsView = TextView(context).apply {
        setTextColor(Color.parseColor("#FFFFB200"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    private val scoreView = TextView(context).apply {
        setTextColor(Color.parseColor("#FFFF7300"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // Adds a 4 dp left gap converted to pixels and truncated, for example 12 px at density 3.
        setPadding((4 * resources.displayMetrics.density).toInt(), 0, 0, 0)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(starsView)
        addView(scoreView)
        // Starts with five unlit stars and an empty label.
        setScore(0.0, "")
    }

    /** [ratingScore] 为 0 到 5 分，[text] 为显示的评分文字 */
    fun setScore(ratingScore: Double, text: String) {
        // Rounds half up, then clamps: 3.5 gives 4 lit stars, 2.4 gives 2, 7.0 gives 5 and -1
        // gives 0. A NaN score makes roundToInt throw.
        val lit = ratingScore.roundToInt().coerceIn(0, MAX_STARS)
        starsView.text = "★".repeat(lit) + "☆".repeat(MAX_STARS - lit)
        scoreView.text = text
    }

    private companion object {
        const val MAX_STARS = 5
    }
}
