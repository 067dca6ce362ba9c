/*
 * Holds a Lottie animation that starts looping as soon as it is built. Whenever its own layout
 * params are set, it resizes the animation to a fixed share of its size and pins it to the
 * bottom-right corner.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import unnamed.StringDecoder

/**
 * 游戏道具高亮提示项
 */
class GamePropsHighlightTipsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    private val animationView: LottieAnimationView = LottieAnimationView(context).apply {
        setAnimation(StringDecoder.decode(""))
        repeatCount = LottieDrawable.INFINITE
        // The animation starts during construction and repeats forever, so it is already running
        // before the view is attached.
        playAnimation()
    }
    init {
        addView(animationView)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // The parent sets these params once for each marker, which makes this the point where the
        // animation gets its size.
        super.setLayoutParams(params)
        if (params == null) return
        // Both sides scale by 28/43. For example, 432x384 becomes 281x250 after truncation.
        var imageWidth = (params.width * (28 / 43f)).toInt()
        var imageHeight = (params.height * (28 / 43f)).toInt()
        animationView.layoutParams = LayoutParams(imageWidth, imageHeight).apply {
            gravity = Gravity.BOTTOM or Gravity.END
        }
    }
}
