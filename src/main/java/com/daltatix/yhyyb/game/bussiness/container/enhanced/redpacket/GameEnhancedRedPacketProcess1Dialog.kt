/*
 * Shows a full-screen centered popup that plays a Lottie animation, fills its text layers from the
 * task progress, and closes itself when the animation ends. The companion `show` builds a fresh
 * instance and hands it to an XPopup builder. `onCreate` binds the layout, sizes the animation
 * view to the screen, and picks the animation asset and layer names from the `PopType`. It then
 * registers the text replacements and starts playback. `doAfterShow` sends a tracking event only
 * for `TypeTwo`, and `doAfterDismiss` tells the caller's callback, including when the animation's
 * own end closes the popup.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat

import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess1Binding

import org.json.JSONObject

import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.StringDecoder
import unnamed.TaskProgress

/**
 * The view takes extra constructor arguments, so it has no constructor usable for XML inflation;
 * the lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess1Dialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val popType: PopType,
    private val embeddedGameTaskReward: TaskProgress,
    private val callback: BaseCallback,
) : CenterPopupView(context) {

    companion object {
        /**
         * Each call builds a new dialog instance, because the popup is destroyed on dismiss and
         * cannot be shown again.
         */
        fun show(
            context: Context,
            gameRequest: CardInfo,
            popType: PopType,
            embeddedGameTaskReward: TaskProgress,
            callback: BaseCallback
        ) {
            GameEnhancedRedPacketProcess1Dialog(
                context,
                gameRequest,
                popType,
                embeddedGameTaskReward,
                callback,
            )
                .let {
                    // Back press and outside touch are both disabled, so the popup closes only
                    // through `dismiss()`, which the animation-end listener calls.
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .shadowBgColor(
                            HiddenColor.parse(StringDecoder.decode(""))
                        )
                        .popupAnimation(
                            PopupAnimation.ScaleAlphaFromCenter
                        )
                        .asCustom(it)
                        .show()
                }
        }
    }

    /**
     * Each type pairs a Lottie asset name with four layer names. Their order matters, because
     * `onCreate` fills layers by index: 0 and 1 get one text, 2 and 3 another.
     */
    sealed class PopType(
        val layerNames: List<String>,
        val lottieJsonName: String
    ) {
        object TypeTwo : PopType(
            listOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),

                ),
            StringDecoder.decode("")
        )

        object TypeOne : PopType(
            listOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),

                ),
            StringDecoder.decode("")
        )
    }

    /**
     * Stays null until `onCreate` binds it to the inflated content view.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess1Binding? = null
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Runs after the base dismiss handling, so the caller hears about the close only once the
        // popup has finished closing.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Only `TypeTwo` reports a tracking event; `TypeOne` shows with no event.
        when (popType) {
            PopType.TypeOne -> {
            }

            PopType.TypeTwo -> {
                val jsonObject = JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(
                        StringDecoder.decode(""),
                        (embeddedGameTaskReward.checkpoint?.checkpoint ?: 0) - embeddedGameTaskReward.maxProgress
                    )
                    put(StringDecoder.decode(""), embeddedGameTaskReward.progress)
                    put(StringDecoder.decode(""), gameRequest.name)
                    put(StringDecoder.decode(""), gameRequest.tag)
                }
                EventTracker.track(
                    StringDecoder.decode(""),
                    jsonObject
                )
            }
        }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_1
    }

    /**
     * Matching the maximum height to the screen keeps the popup from being clamped below the
     * full-screen size set on the animation view.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogEnhancedRedpacketProcess1Binding.bind(contentView)
        binding?.let {
            it.lottieAnimView.apply {
                // Sized to the full screen so the animation covers the whole display, not just the
                // layout's own bounds.
                this.layoutParams = FrameLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight()
                )
                // Both branches load the asset named by `popType`. They differ only in the font
                // handling and in what layers 0 and 1 show.
                when (popType) {
                    PopType.TypeOne -> {
                        setAnimation(popType.lottieJsonName)
                        // Layers at index 0 and 1 get a fixed decoded text. Layers at 2 and 3 get
                        // the reward string followed by a decoded suffix. Any later index gets no
                        // callback and keeps the text stored in the animation.
                        popType.layerNames.forEachIndexed { index, s ->
                            when (index) {
                                in listOf(0, 1) -> {
                                    addValueCallback(
                                        KeyPath(s),
                                        LottieProperty.TEXT
                                    ) { //替换图层文本
                                        StringDecoder.decode("")
                                    }
                                }

                                in listOf(2, 3) -> {
                                    // If the checkpoint or its `taskRewardStr` is null, the layer
                                    // shows only the suffix.
                                    addValueCallback(
                                        KeyPath(s),
                                        LottieProperty.TEXT
                                    ) { //替换图层文本
                                        "${embeddedGameTaskReward.checkpoint?.taskRewardStr ?: ""}${
                                            StringDecoder.decode("")
                                        }"
                                    }
                                }
                            }
                        }
                    }

                    PopType.TypeTwo -> {
                        setAnimation(popType.lottieJsonName)
                        // Every font the animation asks for, whatever family, style or name, is
                        // resolved to the same bundled font. If the lookup returns null or throws,
                        // it falls back to `SANS_SERIF`, so text layers still render.
                        setFontAssetDelegate(object : FontAssetDelegate() {
                            override fun fetchFont(fontFamily: String?): Typeface {
                                return try {
                                    ResourcesCompat.getFont(
                                        this@GameEnhancedRedPacketProcess1Dialog.context,
                                        R.font.mini_jiancu_yuanti
                                    )
                                        ?: Typeface.SANS_SERIF
                                } catch (e: Exception) {
                                    Typeface.SANS_SERIF
                                }
                            }

                            override fun fetchFont(
                                fontFamily: String?,
                                fontStyle: String?,
                                fontName: String?
                            ): Typeface {
                                return try {
                                    ResourcesCompat.getFont(
                                        this@GameEnhancedRedPacketProcess1Dialog.context,
                                        R.font.mini_jiancu_yuanti
                                    )
                                        ?: Typeface.SANS_SERIF
                                } catch (e: Exception) {
                                    Typeface.SANS_SERIF
                                }
                            }
                        })
                        popType.layerNames.forEachIndexed { index, s ->
                            when (index) {
                                in listOf(0, 1) -> {
                                    addValueCallback(
                                        KeyPath(s),
                                        LottieProperty.TEXT
                                    ) { //替换图层文本
                                        // Shows the checkpoint number. It falls back to "0" when
                                        // the checkpoint or its value is null.
                                        embeddedGameTaskReward.checkpoint?.checkpoint?.toString()
                                            ?: "0"
                                    }
                                }

                                in listOf(2, 3) -> {
                                    addValueCallback(
                                        KeyPath(s),
                                        LottieProperty.TEXT
                                    ) { //替换图层文本
                                        "${embeddedGameTaskReward.checkpoint?.taskRewardStr ?: ""}${
                                            StringDecoder.decode("")
                                        }"
                                    }
                                }
                            }
                        }
                    }
                }

                // Only the end event is acted on. A cancelled or repeating animation does not
                // close the popup.
                addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Closing here triggers `doAfterDismiss`, so the caller's callback
                            // fires when playback finishes.
                            dismiss()
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    }
                )
                // Started only after all text callbacks, the font delegate and the listener are
                // registered, so the first frame already shows the replaced text and the end event
                // is not missed.
                playAnimation()

            }
        }
    }
}
