/*
 * A draggable overlay that shows how long a game has been played. Touch events go to a
 * DragViewHelper subclass, whose callbacks write new layout params back onto this view.
 * onSizeChanged keeps the helper's bounds equal to the view's size. locate() puts the view at the
 * parent's left edge, a fixed fraction of the parent's height down. update() reads the play time
 * from GamePlayTimeRepo and shows it as formatted text.
 */
package com.daltatix.yhyyb.game.bussiness.widget.speed.pass

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.TimeUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutSpeedPassTimeTipsBinding
import com.yao.guang.adsource.mediatomsource.DragViewHelper
import com.yao.guang.adsource.mediatomsource.GamePlayTimeRepo
import com.yao.guang.adsource.mediatomsource.StringDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmOverloads

class SpeedPassTimeTips @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WanGameBusinessLayoutSpeedPassTimeTipsBinding =
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_speed_pass_time_tips, this)
            .let { WanGameBusinessLayoutSpeedPassTimeTipsBinding.bind(this) }
    /**
     * Adsorb is off. The vertical-boundary callback applies params only when computeParams returns
     * non-null, while the horizontal one always calls applyHorizontal.
     */
    private val dragViewHelper: DragViewHelper =
        object : DragViewHelper(context, adsorb = false) {
            override fun onHorizontalBoundary() {
                applyHorizontal(
                    this@SpeedPassTimeTips.width,
                    this@SpeedPassTimeTips.layoutParams
                )
            }

            override fun onVerticalBoundary() {
                computeParams(
                    this@SpeedPassTimeTips.width,
                    this@SpeedPassTimeTips.height,
                    this@SpeedPassTimeTips.layoutParams,
                )?.let { this@SpeedPassTimeTips.layoutParams = it }
            }

            override fun onParamsChanged(params: FrameLayout.LayoutParams) {
                this@SpeedPassTimeTips.layoutParams = params
            }

            override fun onDragEnd() {
                // no-op
            }
        }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A non-null event goes to the drag helper and its result is returned; super runs only
        // when ev is null or the helper yields null.
        return ev?.let { dragViewHelper.handleTouch(ev) } ?: super.dispatchTouchEvent(ev)
    }

    fun locate() {
        // Deferred with post so it runs after pending layout work; it does nothing when the params
        // are not FrameLayout params.
        post {
            (layoutParams as? FrameLayout.LayoutParams)?.also { params ->
                params.leftMargin = 0
                // For example, a parent height of 2000 gives a top margin of 155.
                params.topMargin = (dragViewHelper.parentHeight() * 0.0775f).toInt()
                // Assigning the params back makes the view request a new layout with the changed
                // margins.
                layoutParams = params
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds start at the view's own origin and span its current width and height.
        dragViewHelper.bounds().set(0, 0, w, h)
    }

    fun update(gameAppId: String, id: Long) {
        val playTime = GamePlayTimeRepo.getPlayTime(gameAppId, id)
        // a duration, not a moment: formatted in UTC so the zone offset adds no hours
        val format = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // playTime is treated as milliseconds by millis2String.
        val timeString = TimeUtils.millis2String(playTime, format)
        binding.tvTime.text = timeString
    }
}
