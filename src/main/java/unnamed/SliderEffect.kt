/*
 * Swaps a NiftySlider between two stored looks. The builder methods fill in a normal look and a
 * touch look; onStartTracking pushes the touch look into the slider and onStopTracking pushes the
 * normal one back. Both looks live only in this object until one of those callbacks applies them.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.animation.Interpolator
import com.litao.slider.NiftySlider
import com.litao.slider.effect.BaseEffect

/**
 * 进度条的触摸效果：平时一套尺寸和颜色，按住时换成另一套
 */
class SliderEffect(private val slider: NiftySlider) : BaseEffect() {

    /**
     * Sizes a caller never sets are applied as 0, and colors default to white, or gray for the
     * inactive track.
     */
    private class Look(
        var trackThickness: Int = 0,
        var thumbWidth: Int = 0,
        var thumbHeight: Int = 0,
        var thumbCornerRadius: Int = 0,
        var thumbColor: Int = Color.WHITE,
        var trackColor: Int = Color.WHITE,
        var trackColorInactive: Int = Color.GRAY,
    )

    /**
     * The two looks are separate instances, so a touch value does not inherit the normal one and
     * stays at its default unless its own touch setter is called.
     */
    private val normal = Look()
    private val touch = Look()
    private var interpolator: Interpolator? = null

    /**
     * Each setter returns this for chaining and only stores the value; nothing reaches the slider
     * until tracking starts or stops.
     */
    fun trackThickness(px: Int) = apply { normal.trackThickness = px }
    fun thumbWidth(px: Int) = apply { normal.thumbWidth = px }
    fun thumbHeight(px: Int) = apply { normal.thumbHeight = px }
    fun thumbCornerRadius(px: Int) = apply { normal.thumbCornerRadius = px }
    fun thumbColor(color: Int) = apply { normal.thumbColor = color }
    fun trackColor(color: Int) = apply { normal.trackColor = color }
    fun trackColorInactive(color: Int) = apply { normal.trackColorInactive = color }

    fun touchThumbWidth(px: Int) = apply { touch.thumbWidth = px }
    fun touchThumbHeight(px: Int) = apply { touch.thumbHeight = px }
    fun touchTrackThickness(px: Int) = apply { touch.trackThickness = px }
    fun touchThumbCornerRadius(px: Int) = apply { touch.thumbCornerRadius = px }
    fun touchThumbColor(color: Int) = apply { touch.thumbColor = color }
    fun touchTrackColor(color: Int) = apply { touch.trackColor = color }
    fun touchTrackColorInactive(color: Int) = apply { touch.trackColorInactive = color }

    /** 切换时的动画曲线；进度条直接换样子，保留设置 */
    fun animationInterpolator(interpolator: Interpolator) = apply { this.interpolator = interpolator }

    /**
     * The apply call uses the slider given to the constructor, not the one passed to this
     * callback.
     */
    override fun onStartTracking(slider: NiftySlider) {
        apply(touch)
    }

    /**
     * The normal look is pushed only here, so the slider keeps its own look until the first touch
     * ends.
     */
    override fun onStopTracking(slider: NiftySlider) {
        apply(normal)
    }

    /**
     * All seven values are written every time, so each switch fully overrides the slider's current
     * sizes and tints.
     */
    private fun apply(look: Look) {
        slider.setTrackHeight(look.trackThickness)
        slider.setThumbWidth(look.thumbWidth)
        slider.setThumbHeight(look.thumbHeight)
        slider.setThumbRadius(look.thumbCornerRadius)
        // Single-color state lists, so the tint is the same in every view state.
        slider.thumbTintList = ColorStateList.valueOf(look.thumbColor)
        slider.trackTintList = ColorStateList.valueOf(look.trackColor)
        slider.trackInactiveTintList = ColorStateList.valueOf(look.trackColorInactive)
    }
}
