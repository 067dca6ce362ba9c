/*
 * Shows the first red-packet step: a centered popup as large as the screen, with the amount and
 * subtitle from RedBagResponse. After it appears it records an event with the task item's id and
 * key and the game's name and tag. Close and confirm both dismiss it, and every dismissal reaches
 * the Callback through doAfterDismiss. Its TranslateAnimator shrinks and fades the content while
 * moving its centre onto the centre of the rectangle in DialogTranslateData.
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
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess1Binding
import org.json.JSONObject
import unnamed.BasePopupAnimator
import unnamed.CardInfo
import unnamed.DialogTranslateData
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.RedBagResponse
import unnamed.StringDecoder
import unnamed.TaskRewardInfo

/**
 * 游戏领取红包Step1弹窗
 *
 * @param context 上下文对象
 * @param gameRequest 游戏实例信息
 * @param dialogTranslateData 对话框动画转换数据
 * @param callback 红包结果回调
 */
@SuppressLint("ViewConstructor")
class GameRedPacketProcess1Dialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val redBagResponse: RedBagResponse,
    private val dialogTranslateData: DialogTranslateData,
    private val thisTaskPlanResponse: TaskRewardInfo.TaskItem?,
    private val callback: Callback
) : CenterPopupView(context) {

    /**
     * Null until onCreate binds the inflated content view.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess1Binding? = null

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_redpacket_process_1

    /**
     * Max height and width both match the screen, so a full-screen layout is not clamped by the
     * popup's default limits.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getPopupAnimator(): TranslateAnimator {
        // Hands the popup content view and the target rectangle to the custom animator in place of
        // a standard XPopup animator.
        return TranslateAnimator(popupContentView, getAnimationDuration(), PopupAnimation.ScaleAlphaFromCenter, dialogTranslateData)
    }

    override fun doAfterShow() {
        super.doAfterShow()
        JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            // A null task item is recorded as id -1 with an empty key, so the event is still sent.
            put(StringDecoder.decode(""), thisTaskPlanResponse?.id ?: -1)
            put(StringDecoder.decode(""), thisTaskPlanResponse?.taskKey ?: "")
            put(StringDecoder.decode(""), gameRequest.name)
            put(StringDecoder.decode(""), gameRequest.tag)
        }.also {
            EventTracker.track(StringDecoder.decode(""), it)
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Runs after super for every dismissal path, close or confirm, so the caller is notified
        // exactly once per dismissal.
        callback.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess1Binding.bind(contentView).also {
            it.ivClose?.setOnClickListener { dismiss() }
            it.ivConfirm?.setOnClickListener {
                // Dismisses before tracking; the caller learns of it through doAfterDismiss, not
                // from this listener.
                dismiss()
                JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                }.also { json ->
                    EventTracker.track(StringDecoder.decode(""), json)
                }
            }
            it.tvMoney?.text = "${redBagResponse.amount}"
            it.tvTitle?.text = "${redBagResponse.amount}${StringDecoder.decode("")}"
            it.tvSubTitle?.text = "${redBagResponse.subtitle}${StringDecoder.decode("")}"
        }
    }

    companion object {
        /**
         * 显示弹窗
         *
         * @param context 容器上下文对象
         * @param gameRequest 游戏实例信息
         * @param redBagResponse 玩游戏红包生成返回结果
         * @param dialogTranslateData 对话框动画转换数据
         * @param callback 红包结果回调
         */
        fun show(
            context: Context,
            gameRequest: CardInfo,
            dialogTranslateData: DialogTranslateData,
            redBagResponse: RedBagResponse,
            thisTaskPlanResponse: TaskRewardInfo.TaskItem?,
            callback: Callback
        ) {
            // show takes dialogTranslateData before redBagResponse, while the constructor takes
            // them the other way round, so keep the positional order when editing.
            val dialog = GameRedPacketProcess1Dialog(context, gameRequest, redBagResponse, dialogTranslateData, thisTaskPlanResponse, callback)
            // Outside touches and back presses are ignored, so only ivClose or ivConfirm can close
            // this step.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)  // 触摸弹窗外空白处关闭弹窗
                .dismissOnBackPressed(false)     // 按返回键关闭弹窗
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(dialog)
                .show()
        }
    }

    interface Callback {
        fun onDismiss()
    }

    /**
     * Moves the target view toward the centre of the rectangle given by DialogTranslateData.
     */
    class TranslateAnimator(
        targetView: View,
        duration: Int,
        animation: PopupAnimation,
        private val translateData: DialogTranslateData
    ) : BasePopupAnimator(targetView, duration, animation) {

        override fun startAnimation() {
            // Does nothing while isDismissing is true.
            if (isDismissing) return
            // With left 100 and width 200 the end centre is 200; a view at x 0 with width 1080 has
            // centre 540, so translationX becomes -340. targetView.width is an Int, so width / 2
            // drops the remainder (1081 gives 540).
            val endX = translateData.left + (translateData.width / 2)
            val endY = translateData.top + (translateData.height / 2)
            val startX = targetView.x + (targetView.width / 2)
            val startY = targetView.y + (targetView.height / 2)
            // Scale and alpha both go to zero, so the view ends invisible at the target point
            // after 1000 ms.
            observeAnimator(
                targetView.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .translationX(endX - startX)
                    .translationY(endY - startY)
                    .alpha(0f)
                    .setDuration(1000)
            ).start()
        }
    }
}
