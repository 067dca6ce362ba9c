/*
 * Asks the user to confirm converting their red-packet balance into cash. onCreate works out the
 * convertible amount from redBag and convertCashRate, fills in two coloured tip lines, shows a VIP
 * badge only when vip is true, and wires the cancel and convert buttons. If the context is an
 * Activity, it also loads an interstitial ad whose view goes into the banner container, and hides
 * that container again when the ad closes. This popup calls the callback's onConfirm but not its
 * onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketConvertCashBinding
import unnamed.AdEventCallback
import unnamed.AdListenerAdapter
import unnamed.AdPlacement
import unnamed.BaseCallback
import unnamed.GameLog
import unnamed.HiddenColor
import unnamed.InterstitialAd
import unnamed.NumberFormatter
import unnamed.StringDecoder
import unnamed.UserRedPacketItem

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketConvertCashDialog(

    context: Context,
    private val userSidebarWrapper: UserRedPacketItem,
    private val convertCashRate: Int,

    private val vip: Boolean, private val callback: BaseCallback

) : FullScreenPopupView(context) {

    companion object {

        fun show(
            context: Context,
            userSidebarWrapper: UserRedPacketItem,
            convertCashRate: Int,
            vip: Boolean,
            callback: BaseCallback
        ) {
            val dialog = GameEnhancedRedPacketConvertCashDialog(
                context, userSidebarWrapper, convertCashRate, vip, callback
            )
            XPopup.Builder(context).dismissOnTouchOutside(false).hasShadowBg(false)
                .navigationBarColor(Color.TRANSPARENT)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).asCustom(
                    dialog
                ).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_convert_cash
    }

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketConvertCashBinding.bind(contentView)
        // Integer division followed by a floor of 1, so the modulo below can never divide by zero.
        // For example, a rate of 10000 gives 100, and a rate of 50 gives 0, which is raised to 1.
        val rate = (convertCashRate / 100).coerceAtLeast(1)
        // Round the balance down to a whole multiple of the rate
        val raw = userSidebarWrapper.redBag - userSidebarWrapper.redBag % rate
        // Each append is followed by setForegroundColor, which colours that segment, and create()
        // writes the whole styled text to tvTips. The cash figure is raw divided by the full
        // convertCashRate as a float, so 1200 / 10000 gives 0.12 before NumberFormatter formats
        // it.
        SpanUtils.with(binding.tvTips).append(StringDecoder.decode("")).setForegroundColor(
            HiddenColor.parse(StringDecoder.decode(""))
        ).append(" " + raw + StringDecoder.decode(""))
            .setForegroundColor(HiddenColor.parse(StringDecoder.decode(""))).append(StringDecoder.decode(""))
            .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
            .append(" " + NumberFormatter.format((raw.toFloat() / convertCashRate)) + StringDecoder.decode(""))
            .setForegroundColor(HiddenColor.parse(StringDecoder.decode(""))).create()
        // This line embeds the undivided convertCashRate, not the reduced rate used for rounding.
        binding.tvTips2.text = StringDecoder.decode("") + convertCashRate + StringDecoder.decode("")
        binding.iv2.isVisible = vip
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // onConfirm runs before dismiss, so the caller acts while the popup is still attached.
        binding.tvConvert.setOnClickListener {
            callback.onConfirm()
            dismiss()
        }
        val bannerContainer = binding.bannerContainer
        // Showing the ad needs an Activity. With any other context no ad is loaded and the banner
        // container is left untouched.
        val activity = context as? Activity
        if (activity != null) {
            val adCallback = AdEventCallback()
            // The container is handed to the ad callback, which is where the ad's view is placed.
            adCallback.setContainer(bannerContainer)
            val ad = InterstitialAd(
                context, AdPlacement(StringDecoder.decode("")), adCallback
            )
            ad.setAdListener(object : AdListenerAdapter() {
                override fun onAdShowed() {
                    super.onAdShowed()
                    GameLog.log(StringDecoder.decode(""))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    GameLog.log(StringDecoder.decode(""))
                    // Clears the ad views and hides the container, so no empty space stays in the
                    // layout.
                    bannerContainer.removeAllViews()
                    bannerContainer.isVisible = false
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    GameLog.log(StringDecoder.decode("") + (msg ?: ""))
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    GameLog.log(StringDecoder.decode(""))
                    // The ad is shown only if it reports being loaded, and the container becomes
                    // visible only once show has been called.
                    if (ad.isLoaded) {
                        ad.show(activity)
                        bannerContainer.isVisible = true
                    }
                }

            })
            // Loading starts immediately. The listener above then handles showing, closing and
            // failure.
            ad.load()
        }
    }
}
