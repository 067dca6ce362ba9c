/*
 * Shows one feed video on a StandardGSYVideoPlayer base, with a NiftySlider as the progress bar,
 * plus a cover image, either a game card or a tips panel, a like button and a share button.
 * bindVideoData must be called with a GameCardInfo to fill those views and attach click handlers.
 * Each handler reads callback when it is clicked, so the callback can be set before or after
 * binding. Progress reaches the slider through the I0, C0, F0, Y0 and setStateAndUi overrides on a
 * 0 to 100 scale, and slider drags become millisecond seeks. onTouch splits touches between the
 * video surface and the slider.
 */
package com.daltatix.yhyyb.home.tiktok

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.litao.slider.NiftySlider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutTiktokCoverVideoOperateGameBinding
import kotlin.math.abs
import unnamed.AnalyticsEvents
import unnamed.DeviceInfo
import unnamed.DimenUtils
import unnamed.GameCardInfo
import unnamed.HiddenColor
import unnamed.Logger
import unnamed.SliderEffect
import unnamed.StringDecoder
import unnamed.UserSessionCache

/**
 * Player view for one feed item; the view references below are looked up in x, so they stay null
 * until x has run with a non-null context.
 */
class TiktokCoverVideoPlayer : StandardGSYVideoPlayer {

    private var playImage: ImageView? = null
    private var seekSlider: NiftySlider? = null

    private var likeAnimation: LottieAnimationView? = null
    private var likeCount: TextView? = null

    /**
     * The item from the latest bindVideoData call; toggleLikeAnimation changes its like state in
     * place.
     */
    private var videoBean: GameCardInfo? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun x(context: Context?) {
        super.x(context)
        // With a null context the view lookups are skipped and every view field stays null, so the
        // later ?. calls do nothing.
        context ?: return

        playImage = findViewById(R.id.ivPlay)
        seekSlider = findViewById(R.id.nifty_slider)
        likeAnimation = findViewById(R.id.ivLike)
        likeCount = findViewById(R.id.tvLike)

        initSlider()

        // o3 is made visible only when j is -1, 0 or 7; other values leave it as the base set it.
        o3?.run {
            when (j) {
                -1, 0, 7 -> visibility = VISIBLE
            }
        }
    }

    /**
     * 设置各种状态下播放画面
     */
    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        // Reads j after the super call has run, and only the four listed values change the play
        // image or slider tint.
        when (j) {
            2 -> {
                // Goes through the L0 override below, which passes non-VISIBLE requests on for any
                // view except o3.
                L0(playImage, INVISIBLE)
                applyPlayingSliderTint()
            }
            3 -> {
                L0(playImage, INVISIBLE)
                applyIdleSliderTint()
            }
            5 -> {
                L0(playImage, VISIBLE)
                applyIdleSliderTint()
            }
            6 -> {
                // The end value of the 0 to 100 slider scale.
                seekSlider?.m0(100f)
            }
        }
    }

    private fun initSlider() {
        seekSlider?.apply {
            // Alpha 0x11 is 17 of 255, about 7 percent opaque white.
            val trackInactiveTintColor = ColorUtils.setAlphaComponent(Color.WHITE, 0x11)

            val effect = SliderEffect(this).apply {
                val dp4 = DimenUtils.getPixelSize(this@TiktokCoverVideoPlayer.context, R.dimen.wan_dp_4)
                val dp8 = DimenUtils.getPixelSize(this@TiktokCoverVideoPlayer.context, R.dimen.wan_dp_8)
                val dp12 = DimenUtils.getPixelSize(this@TiktokCoverVideoPlayer.context, R.dimen.wan_dp_12)
                val dp16 = DimenUtils.getPixelSize(this@TiktokCoverVideoPlayer.context, R.dimen.wan_dp_16)

                // Resting sizes: a 4dp track and an 8 by 8dp thumb; while touched the thumb grows
                // to 12 by 16dp and the track to 8dp.
                trackThickness(dp4)
                thumbWidth(dp8)
                thumbHeight(dp8)
                thumbCornerRadius(dp4)
                thumbColor(Color.WHITE)
                trackColor(Color.WHITE)
                trackColorInactive(trackInactiveTintColor)

                touchThumbWidth(dp12)
                touchThumbHeight(dp16)
                touchTrackThickness(dp8)
                touchThumbCornerRadius(dp4)
                touchThumbColor(Color.WHITE)
                touchTrackColor(ColorUtils.setAlphaComponent(Color.WHITE, 0xDD))
                touchTrackColorInactive(ColorUtils.setAlphaComponent(Color.WHITE, 0x33))

                animationInterpolator(FastOutLinearInInterpolator())
            }
            setEffect(effect)
            // Starts in the idle tint, the same one setStateAndUi applies for j values 3 and 5.
            applyIdleSliderTint()

            setThumbRadius(DimenUtils.getPixelSize(context, R.dimen.wan_dp_4))
            setThumbShadowColor(Color.BLACK)
            N0 {
                // Y2 is set here and cleared at the end of the O0 block, so it is true only
                // between those two callbacks.
                this@TiktokCoverVideoPlayer.Y2 = true
            }
            O0 { slider ->
                if (this@TiktokCoverVideoPlayer.N != null && this@TiktokCoverVideoPlayer.z()) {
                    // A() picks which of the two N callbacks receives the slider, and each is
                    // called only when N is non-null and z() holds.
                    if (this@TiktokCoverVideoPlayer.A()) {
                        Logger.log(StringDecoder.decode(""))
                        this@TiktokCoverVideoPlayer.N.onClickSeekbarFullscreen(
                            this@TiktokCoverVideoPlayer.H,
                            this@TiktokCoverVideoPlayer.J,
                            this@apply
                        )
                    } else {
                        Logger.log(StringDecoder.decode(""))
                        this@TiktokCoverVideoPlayer.N.onClickSeekbar(
                            this@TiktokCoverVideoPlayer.H,
                            this@TiktokCoverVideoPlayer.J,
                            this@apply
                        )
                    }
                }
                if (gsyVideoManager != null && this@TiktokCoverVideoPlayer.w) {
                    try {
                        // Converts slider percent to milliseconds with integer math: a value of
                        // 42.7 becomes 42, and with a duration of 200000 the seek goes to 42 *
                        // 200000 / 100 = 84000.
                        val time = (slider.value.toInt() * getDuration() / 100)
                        gsyVideoManager.seekTo(time.toLong())
                    } catch (e: Exception) {
                        // A failed seek is only logged, and Y2 is still cleared below.
                        Logger.logError(e.toString())
                    }
                }
                this@TiktokCoverVideoPlayer.Y2 = false
            }
            P0 { _, value, fromUser ->
                this@TiktokCoverVideoPlayer.N0(fromUser, value.toInt())
            }
        }
    }

    private fun applyPlayingSliderTint() {
        seekSlider?.apply {
            // Playing tint: the thumb takes the parsed accent color while the track dims to 0x33
            // active and 0x11 inactive white.
            val accentColor = HiddenColor.parse(StringDecoder.decode(""))
            val trackActiveColor = ColorUtils.setAlphaComponent(Color.WHITE, 0x33)
            val trackInactiveColor = ColorUtils.setAlphaComponent(Color.WHITE, 0x11)
            trackTintList = ColorStateList.valueOf(trackActiveColor)
            trackInactiveTintList = ColorStateList.valueOf(trackInactiveColor)
            thumbTintList = ColorStateList.valueOf(accentColor)
        }
    }

    private fun applyIdleSliderTint() {
        seekSlider?.apply {
            // Idle tint: a fully white track and thumb, with the inactive part at 0x4D, about 30
            // percent opaque.
            val inactiveColor = ColorUtils.setAlphaComponent(Color.WHITE, 0x4D)
            trackTintList = ColorStateList.valueOf(Color.WHITE)
            trackInactiveTintList = ColorStateList.valueOf(inactiveColor)
            thumbTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    override fun C0() {
        super.C0()
        // Both C0 and F0 return the slider to 0, and F0 also clears secondaryValue.
        seekSlider?.m0(0f)
    }

    override fun F0() {
        super.F0()
        seekSlider?.m0(0f)
        seekSlider?.secondaryValue = 0f
    }

    override fun I0(
        progress: Int,
        secProgress: Int,
        currentPositionMs: Int,
        durationMs: Int,
        isManualEvent: Boolean
    ) {
        super.I0(
            progress,
            secProgress,
            currentPositionMs,
            durationMs,
            isManualEvent
        )
        // A zero progress from a non-manual update leaves the slider where it is, while manual
        // events apply at any value, zero included.
        if (progress != 0 || isManualEvent) {
            seekSlider?.m0(progress.toFloat())
            seekSlider?.secondaryValue = secProgress.toFloat()
        }
    }

    override fun L0(view: View?, visibility: Int) {
        // Non-VISIBLE requests for o3 are dropped here, so o3 can only be hidden by the direct
        // visibility writes in a and d.
        if (view == o3 && visibility != VISIBLE) {
            return
        }
        super.L0(view, visibility)
    }

    override fun Y0() {
        super.Y0()
        // Only when M2 is true is the slider set from A2, the position as a percentage of the
        // duration.
        if (M2) {
            val duration = getDuration()
            val position = A2
            // Guards the division: with a duration of 0 the divisor becomes 1, so the result is
            // position * 100 unclamped.
            val safeDuration = if (duration == 0) 1 else duration
            // Integer percent: position 30000 of duration 120000 gives 30000 * 100 / 120000 = 25.
            val progress = position * 100 / safeDuration
            seekSlider?.m0(progress.toFloat())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_tiktok_cover_video
    }

    override fun c(width: Int, height: Int) {
        super.c(width, height)
        // Logs a named event built from H and the new width and height, after the super call has
        // handled the size.
        AnalyticsEvents.logNamedEvent(
            StringDecoder.decode("") + H + StringDecoder.decode("") + width +
                    StringDecoder.decode("") + height
        )
        DimenUtils.report(context, StringDecoder.decode(""))
    }

    override fun a(surface: Surface?) {
        super.a(surface)
        // o3 is hidden on surface availability only when DeviceInfo.getType() is not 0, whereas d
        // hides it unconditionally.
        if (DeviceInfo.getType() != 0) {
            if (o3?.visibility == VISIBLE) {
                o3?.visibility = INVISIBLE
            }
        }
    }

    override fun d(surface: Surface?) {
        super.d(surface)
        if (o3?.visibility == VISIBLE) {
            o3?.visibility = INVISIBLE
        }
    }

    override fun T0(event: MotionEvent?) {
        // Intentionally left empty so the default handling does not run.
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return false
        if (event == null) return false

        val id = v.id
        val x = event.x
        val y = event.y
        when (id) {
            // Touches on the video surface: DOWN records the start point, MOVE compares against F2
            // and G2, UP finishes the gesture.
            R.id.surface_container -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        V0(x, y)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = x - F2
                        val deltaY = y - G2
                        val absDeltaX = abs(deltaX)
                        val absDeltaY = abs(deltaY)
                        // X0 runs only when one of the two u-dependent flag pairs holds and none
                        // of M2, L2 and O2 is set.
                        if ((u && T2 || S2 && !u) && !M2 && !L2 && !O2) {
                            /**
                             * 不同手势交互，此处互斥，只有开启对应的才会生效
                             */
                            X0(absDeltaX, absDeltaY)
                        }
                        // W0 runs on every move, whether or not X0 was chosen above.
                        W0(deltaX, deltaY, y)
                    }
                    MotionEvent.ACTION_UP -> {
                        R0()
                        // Y0 runs on release so the slider picks up A2 if M2 was set during the
                        // drag.
                        Y0()
                        Logger.log(hashCode().toString() + StringDecoder.decode(""))
                        S0()
                        if (Q2 && N2) {
                            // When Q2 and N2 are both true the handler returns here, skipping both
                            // o0 and the t3.onTouchEvent call below.
                            return true
                        }
                        o0()
                    }
                }
                // t3 receives every surface event except the early-returned UP.
                t3.onTouchEvent(event)
            }
            R.id.nifty_slider -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        e0()
                        f0()
                        // Walks the whole ancestor chain so that no enclosing container intercepts
                        // the slider drag.
                        var viewParent: ViewParent? = parent
                        while (viewParent != null) {
                            viewParent.requestDisallowInterceptTouchEvent(true)
                            viewParent = viewParent.parent
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        R0()
                        Logger.log(hashCode().toString() + StringDecoder.decode(""))
                        S0()
                        var viewParent: ViewParent? = parent
                        while (viewParent != null) {
                            viewParent.requestDisallowInterceptTouchEvent(false)
                            viewParent = viewParent.parent
                        }
                        // I2 is reset to -1f on release, after parents may intercept again.
                        I2 = -1f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The disallow request is repeated on each move, so the lock holds for the
                        // whole drag.
                        f0()
                        var viewParent: ViewParent? = parent
                        while (viewParent != null) {
                            viewParent.requestDisallowInterceptTouchEvent(true)
                            viewParent = viewParent.parent
                        }
                    }
                }
            }
            else -> {
                return super.onTouch(v, event)
            }
        }
        // Handled events return false, leaving them unconsumed.
        return false
    }

    fun bindVideoData(videoBean: GameCardInfo, position: Int){
        this.videoBean = videoBean

        // Cover image is loaded with Glide using the view's context.
        findViewById<ImageView>(R.id.thumbImage)?.apply {
            Glide.with(this@TiktokCoverVideoPlayer.context).load(videoBean.showCoverUrl).into(this)
        }

        findViewById<ConstraintLayout>(R.id.clGame)?.apply {
            // The game card and the tips panel are mutually exclusive, chosen by whether product
            // is null.
            if (videoBean.product != null){
                visibility = VISIBLE
                findViewById<TextView>(R.id.tvGamePlay)?.apply {
                    ClickUtils.applySingleDebouncing(this) { v ->
                        callback?.onGamePlayClick(videoBean, position)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
                bindGameInfo(videoBean)
            }else{
                visibility = GONE
                findViewById<TextView>(R.id.tvGamePlay)?.apply {
                    // Clearing the listener on the hidden panel stops a handler bound to an
                    // earlier item and position from staying attached.
                    setOnClickListener(null)
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.clTips)?.apply {
            if (videoBean.product != null){
                visibility = GONE
                findViewById<TextView>(R.id.tvGameTips)?.apply {
                    setOnClickListener(null)
                }
            }else{
                visibility= VISIBLE
                findViewById<TextView>(R.id.tvGameTips)?.apply {
                    ClickUtils.applySingleDebouncing(this) { v ->
                        callback?.onGameTipsClick(videoBean, position)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
            }
        }

        // Like and share are bound on every call regardless of product.
        bindLikeButton(videoBean, position)
        bindShareButton(videoBean, position)
    }

    /**
     * Read at click time by every handler, so a null value makes those clicks do nothing beyond
     * analytics tracking.
     */
    var callback: TiktokCoverVideoPlayerCallback? = null

    private fun bindGameInfo(gameInfo: GameCardInfo) {
        // Without a product there is nothing to show, so the card keeps whatever it displayed
        // before.
        val product = gameInfo.product ?: return
        findViewById<ConstraintLayout>(R.id.clGame)?.let { container ->
            val binding = LayoutTiktokCoverVideoOperateGameBinding.bind(container)

            val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
            Glide.with(context)
                .load(product.iconUrl)
                .apply(RequestOptions().transform(RoundedCorners(radius)))
                .error(R.drawable.bg_f4f4f4_c14)
                .into(binding.ivGameIcon)

            binding.tvGameName.text = product.productName
            binding.tvGameSubTitle.text = product.simpleDesc

            // The red packet icon and income text appear only for users who are not signed in.
            if (UserSessionCache.getInstance().isSignedIn) {
                binding.ivRedPacket.visibility = GONE
                binding.tvGameRedPacket.visibility = GONE
            } else {
                binding.ivRedPacket.visibility = VISIBLE
                binding.tvGameRedPacket.visibility = VISIBLE
                binding.tvGameRedPacket.text = product.displayIncome + StringDecoder.decode("")
            }
        }
    }

    /**
     * Implemented by the owner of this view; every method receives the bound item and the position
     * passed to bindVideoData.
     */
    interface TiktokCoverVideoPlayerCallback {

        fun onGameTipsClick(gameInfo: GameCardInfo, position: Int)

        fun onLikeClick(gameInfo: GameCardInfo, position: Int)

        fun onGamePlayClick(gameInfo: GameCardInfo, position: Int)

        fun onShareClick(gameInfo: GameCardInfo, position: Int)

    }

    /**
     * 初始化点赞图标与数量
     */
    private fun updateLikeState(gameInfo: GameCardInfo) {
        val isLiked = gameInfo.isLiked()
        val likeCountText = gameInfo.getShowLikeCountText()

        likeAnimation?.setAnimation(if (isLiked) StringDecoder.decode("") else StringDecoder.decode(""))
        // Progress 1f shows the last frame of the chosen animation without playing it, so a bound
        // item appears in its settled state.
        likeAnimation?.progress = 1f
        likeCount?.text = likeCountText.toString()
    }

    private fun bindLikeButton(gameInfo: GameCardInfo, position: Int) {
        likeAnimation?.let {
            updateLikeState(gameInfo)
            // Clicks are debounced; the animation toggles first and then the callback is told.
            ClickUtils.applySingleDebouncing(it) { v ->
                toggleLikeAnimation()
                callback?.onLikeClick(gameInfo, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    private fun toggleLikeAnimation() {
        // Works on videoBean, the item stored by bindVideoData, and does nothing if no item was
        // bound.
        val gameInfo = videoBean ?: return

        val isLikedBefore = gameInfo.isLiked()
        // The animation is chosen from the state before toggleLike, so a previously liked item
        // plays the first branch.
        gameInfo.toggleLike()

        if (isLikedBefore) {
            likeAnimation?.setAnimation(StringDecoder.decode(""))
        } else {
            likeAnimation?.setAnimation(StringDecoder.decode(""))
        }

        // A null count text shows as an empty label.
        likeCount?.text = gameInfo.getShowLikeCountText() ?: ""

        likeAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
        })

        // Plays from the start of the newly set animation, unlike updateLikeState which jumps to
        // the end.
        likeAnimation?.playAnimation()
    }

    private fun bindShareButton(gameInfo: GameCardInfo, position: Int) {
        findViewById<ImageView>(R.id.ivShare)?.let { shareView ->
            if (UserSessionCache.getInstance().isSignedIn) {
                shareView.visibility = GONE
            } else {
                shareView.visibility = VISIBLE
                ClickUtils.applySingleDebouncing(shareView) { v ->
                    callback?.onShareClick(gameInfo, position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }

        findViewById<TextView>(R.id.tvShare)?.let {
            if (UserSessionCache.getInstance().isSignedIn) {
                it.visibility = GONE
            } else {
                it.visibility = VISIBLE
            }
        }
    }
}
