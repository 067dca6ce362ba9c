/*
 * Shows a full-screen popup with a red-packet Lottie animation and a cash reward card. The user
 * can tap to watch a rewarded video or tap give up. When the video closes with its flag set, the
 * dialog asks GameApi for the reward using the ad session, and RewardRequestCallback reports the
 * outcome and dismisses the popup. The buttons start invisible while the animation plays, and
 * RedPacketAnimatorListener is given the binding. Every dismissal ends in callback.onDismiss, and
 * showing the popup and clicking the button each send a tracking event.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess3Binding
import org.json.JSONObject
import unnamed.AdError
import unnamed.AdInfo2
import unnamed.AdManager2
import unnamed.AdRequestInfo
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.HiddenColor
import unnamed.KoinLookup
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.RewardInfo
import unnamed.StringDecoder
import unnamed.TaskProgress

 /**
  * gameRequest and callback are internal so RewardRequestCallback can read them. The popup has no
  * XML constructor, hence the lint suppression.
  */
 @SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess3Dialog(
          context: Context, internal val gameRequest: CardInfo,
         private val curGameTaskReward: TaskProgress,
         internal val callback: Callback
) : FullScreenPopupView(context) {

      // 使用原生 ViewBinding
      private var binding: WanGameBusinessDialogEnhancedRedpacketProcess3Binding? = null

      /**
       * The tracker is looked up by this context's toString key. When none is registered the
       * result is null, so every log call made through it does nothing.
       */
      internal fun getGRController(): PageTracker? {
         return PageTrackerRegistry.get(context.toString())
      }

      /**
       * The ad only loads when the context is an Activity; otherwise the click has no ad effect.
       * Only the event tracking still runs.
       */
      private  fun loadVideoAd4LuckyReward() {
         val activity = context as? Activity ?: return
          val positionId = StringDecoder.decode("")
          // A fresh one-shot support object is built on each click. The 5000L delay it receives is
          // what onDelayTimeout below reacts to.
          val onceVideoAdSupport = object : OnceVideoAdSupport(5000L) {
             override fun onLoaded() {
                getGRController()?.log(StringDecoder.decode(""))
                // The ad is shown as soon as it has loaded, using the same position id it was
                // loaded with.
                this.showAd(activity, positionId)
            }

             override fun onLoadFailed(errorMsg: String?) {
                getGRController()?.log(StringDecoder.decode("") + (errorMsg ?: ""))
                // Every failure path logs, resets AdManager2 and shows a toast. This returns the
                // manager started before loading to its reset state, so a later click can start
                // again.
                AdManager2.reset()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

             override fun onDelayTimeout() {
                super.onDelayTimeout()
                getGRController()?.log(StringDecoder.decode(""))
                AdManager2.reset()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

             override fun onAdError(m: AdInfo2?, ac: AdError?) {
                super.onAdError(m, ac)
                getGRController()?.log(StringDecoder.decode("") + "" + ac?.code + " " + ac?.message)
                AdManager2.reset()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

             // The reward is requested only when the request is present and z is true. When z is
             // false the user just sees a toast, and a null request is only logged.
             override fun onClosed(request: AdRequestInfo?, z: Boolean) {
                request?.also {
                    if (z) {
                        getGRController()?.log(
                            StringDecoder.decode("") + request.sessionId
                        )
                        // The cash reward id falls back to -1L when the task reward has no cash
                        // part. RewardRequestCallback handles the reply and closes this dialog.
                        GameApi.requestWithSession(
                                gameRequest.name,
                            request,
                                curGameTaskReward.reward?.cash?.id ?: -1L,
                                RewardRequestCallback(this@GameEnhancedRedPacketProcess3Dialog, request)
                       )
                    } else {
                        getGRController()?.log(
                            StringDecoder.decode("") + request.sessionId
                        )
                        DimenUtils.showToast(context, StringDecoder.decode(""))
                    }
                } ?: getGRController()?.log(StringDecoder.decode(""))
            }

             override fun onAdPrepared(m: AdInfo2) {
                //广告预加载完成之后再重置下，
                AdManager2.reset()
            }

             // The VIP cover is shown exactly when the callback reports that ads are not allowed.
             override fun shouldShowVipCover(): Boolean {
                return !callback.isAdAllowed()
            }
        }
        // The manager must be started before loadAdView. Every failure callback above resets it
        // again.
        AdManager2.start()
        onceVideoAdSupport.loadAdView(activity, positionId, gameRequest.name, gameRequest.tag)
    }

     override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_process_3

     /**
      * Width and height are capped at the full screen size, so the popup fills the display.
      */
     override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

     override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

     override fun onCreate() {
        super.onCreate()
        // 绑定
        val bind = WanGameBusinessDialogEnhancedRedpacketProcess3Binding.bind(contentView)
        // The binding is kept in a field; the click handlers use the local bind directly.
        binding = bind
        val cashReceiveItem = bind.cashReceiveItem
        cashReceiveItem.setPicture(StringDecoder.decode(""))
        // Example: a cashAmount of 0.5 gives "+0.5" followed by the unit suffix, and a missing
        // cash part gives "+0".
        cashReceiveItem.setTitle(
            "+${curGameTaskReward.reward?.cash?.cashAmount ?: 0}\u5143"
        )
        cashReceiveItem.setSubTitle(StringDecoder.decode(""))
        cashReceiveItem.showHighest()

        // 点击
        ClickUtils.applySingleDebouncing(bind.ivRequestBtn) {
            // Clicks are debounced, so a quick double tap starts only one ad load. The tracking
            // event is sent after the load has begun.
            loadVideoAd4LuckyReward()
            val pm = JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                // A missing reward amount is tracked as 0.0, a Double.
                put(StringDecoder.decode(""), curGameTaskReward.reward?.amount ?: 0.toDouble())
                put(StringDecoder.decode(""), curGameTaskReward.progress)
                put(StringDecoder.decode(""), gameRequest.name)
                put(StringDecoder.decode(""), gameRequest.tag)
            }
            EventTracker.track(StringDecoder.decode(""), pm)
        }

        SpanUtils.with(bind.tvGiveUp)
            .append(StringDecoder.decode(""))
            .setUnderline()
            .create()
        ClickUtils.applySingleDebouncing(bind.tvGiveUp) {
            // onCancel runs before dismiss, so the caller hears the cancellation before the
            // onDismiss that follows from doAfterDismiss.
            callback.onCancel()
            dismiss()
        }

        // All four controls stay hidden at creation; only the animation listener, which holds the
        // binding, can change them afterwards.
        bind.ivRequestBtn.visibility = View.INVISIBLE
        bind.ivRequestAd.visibility = View.INVISIBLE
        bind.tvRequestBtn.visibility = View.INVISIBLE
        bind.tvGiveUp.visibility = View.INVISIBLE

        // 动画
        bind.lottieAnimView.apply {
            // 换掉 lottie 动画里面的文本
            addValueCallback(
                KeyPath(StringDecoder.decode("")),
                LottieProperty.TEXT
            ) {
                // Each callback replaces the text layer at its key path every time Lottie asks for
                // that text.
                StringDecoder.decode("")
            }
            addValueCallback(
                KeyPath(StringDecoder.decode("")),
                LottieProperty.TEXT
            ) {
                StringDecoder.decode("")
            }

            // 添加动画监听
            addAnimatorListener(
                RedPacketAnimatorListener(bind)
            )
        }
        // Playback starts once the text replacements and the listener are attached, so the first
        // frame already uses the new text.
        bind.lottieAnimView.playAnimation()
    }

     override fun doAfterShow() {
        super.doAfterShow()
        // The scope found under the same context key as the tracker is played when the popup
        // becomes visible. If none is found, nothing happens.
        KoinLookup.findScope(context.toString())?.play()
        val pm = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), curGameTaskReward.reward?.amount ?: 0.toDouble())
            put(StringDecoder.decode(""), curGameTaskReward.progress)
            put(StringDecoder.decode(""), gameRequest.name)
            put(StringDecoder.decode(""), gameRequest.tag)
        }
        EventTracker.track(StringDecoder.decode(""), pm)
    }

     override fun doAfterDismiss() {
        super.doAfterDismiss()

        // This runs for every way the popup closes: giving up, touching outside, and a reward
        // success or failure.
        callback.onDismiss()
    }

    /**
     * onRewardGranted gets the cash part of a successful reply, and isAdAllowed decides the VIP
     * cover.
     */
    interface Callback : BaseCallback {
        fun onRewardGranted(reward: RewardInfo.CashAmount?)

        fun isAdAllowed(): Boolean
    }

    companion object {
        // 对外 show 方法
        fun show(context: Context, gameRequest: CardInfo, curGameTaskReward: TaskProgress, callback: Callback) {
            // Touching outside dismisses without calling onCancel, so only onDismiss reaches the
            // caller in that case.
            GameEnhancedRedPacketProcess3Dialog(context, gameRequest, curGameTaskReward, callback).also {
                XPopup.Builder(context)
                    .hasStatusBarShadow(false)
                    .hasNavigationBarShadow(false)
                    .dismissOnTouchOutside(true)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(it)
                    .show()
            }
        }
    }
}
