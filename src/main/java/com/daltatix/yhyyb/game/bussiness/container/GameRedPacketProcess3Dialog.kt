/*
 * Shows a red packet result in a centred popup that can grow to the full screen. It fills in the
 * amount and title from a RedBagResponse and sends analytics events. The companion show builds the
 * popup through XPopup, with outside taps ignored and no shadow background; onCreate then binds
 * the layout and makes both buttons dismiss it. Once shown, doAfterShow records an event with the
 * task item and card fields, and once dismissed, the DismissCallback runs. The animator shrinks
 * and fades the content toward the centre of the DialogTranslateData rectangle.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess3Binding
import org.json.JSONObject
import unnamed.BasePopupAnimator
import unnamed.CardInfo
import unnamed.DialogTranslateData
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.RedBagResponse
import unnamed.StringDecoder
import unnamed.TaskRewardInfo

@SuppressLint("ViewConstructor")
class GameRedPacketProcess3Dialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val redBagResponse: RedBagResponse,
    private val dialogTranslateData: DialogTranslateData,
    private val thisTaskPlanResponse: TaskRewardInfo.TaskItem?,
    private val callback: DismissCallback
) : CenterPopupView(context) {

    /**
     * Null until onCreate binds the inflated content view, which is why every access uses ?.
     * calls.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess3Binding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_redpacket_process_3
    }

    /**
     * Caps the content at the screen width; getMaxHeight does the same for height, so the layout
     * may cover the whole screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess3Binding.bind(contentView)
        binding?.ivClose?.setOnClickListener {
            dismiss()
        }
        // Dismisses the popup first and then records a click event with two fixed properties.
        binding?.ivConfirm?.setOnClickListener {
            dismiss()
            val properties = JSONObject()
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
            EventTracker.instance.track(StringDecoder.decode(""), properties)
        }
        // Shown with the plain toString of money, with no formatting.
        binding?.tvMoney?.text = redBagResponse.money.toString()
        binding?.tvTitle?.text = redBagResponse.title + StringDecoder.decode("")
    }

    /**
     * Notifies the caller only after the base class has finished dismissing, so the popup is
     * already gone when onDismiss runs.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        val properties = JSONObject()
        properties.put(StringDecoder.decode(""), StringDecoder.decode(""))
        // With no task item, the id falls back to -1 and the task key to an empty string, so the
        // event always carries both properties.
        properties.put(StringDecoder.decode(""), thisTaskPlanResponse?.id ?: -1)
        properties.put(StringDecoder.decode(""), thisTaskPlanResponse?.taskKey ?: "")
        properties.put(StringDecoder.decode(""), gameRequest.name)
        properties.put(StringDecoder.decode(""), gameRequest.tag)
        EventTracker.instance.track(StringDecoder.decode(""), properties)
    }

    override fun getPopupAnimator(): ScaleAlphaAnimator {
        return ScaleAlphaAnimator(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter, dialogTranslateData)
    }

    class ScaleAlphaAnimator(
        target: View,
        duration: Int,
        animation: PopupAnimation,
        private val translateData: DialogTranslateData
    ) : BasePopupAnimator(target, duration, animation) {
        // Shrinks and fades the popup while moving it to the centre of the translate target.
        override fun startAnimation() {
            // Does nothing while a dismissal is already in progress.
            if (isDismissing) {
                return
            }
            // Centre of the target rectangle; for example, left 100 and width 50 give targetX 125.
            val targetX = translateData.left + translateData.width.div(2)
            val targetY = translateData.top + translateData.height.div(2)
            // Translation animates to the distance from the view's current centre to that point.
            // With view x 0 and width 200, the centre is 100, so translationX goes to 25 while
            // scale and alpha fall to 0 over a fixed 1000 ms.
            observeAnimator(
                targetView.animate()
                    .scaleX(0F)
                    .scaleY(0F)
                    .translationX(targetX - (targetView.x + targetView.width.div(2)))
                    .translationY(targetY - (targetView.y + targetView.height.div(2)))
                    .alpha(0F)
                    .setDuration(1000)
            ).start()
        }
    }

    companion object {
        fun show(
            context: Context,
            gameRequest: CardInfo,
            redBagResponse: RedBagResponse,
            dialogTranslateData: DialogTranslateData,
            thisTaskPlanResponse: TaskRewardInfo.TaskItem?,
            callback: DismissCallback
        ) {
            // Outside taps are ignored, so the popup closes only through its close or confirm
            // button or another dismiss call.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(
                    GameRedPacketProcess3Dialog(context, gameRequest, redBagResponse, dialogTranslateData, thisTaskPlanResponse, callback)
                ).show()
        }
    }

    /**
     * Implemented by the caller to continue its flow; invoked from doAfterDismiss each time the
     * popup closes.
     */
    interface DismissCallback {
        fun onDismiss()
    }
}
