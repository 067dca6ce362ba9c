/*
 * Shows today's task-box progress as a full-screen popup and lets the user claim the reward once
 * the box is no longer pending. onCreate binds the layout and wires the buttons; a successful
 * ApiClient.receiveReward reply goes to execReceiveSuccess, which reuses the binding saved in
 * onCreate to swap the detail panel for the result panel. The companion holds a weak reference to
 * the last popup shown; both buttons dismiss through it, and showDialog closes any earlier popup
 * before opening another.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogTodayPiggyBoxMissionBinding

import java.lang.ref.WeakReference

import unnamed.ApiClient
import unnamed.AnalyticsEvents
import unnamed.DimenUtils
import unnamed.HiddenColor
import unnamed.ReceiveResult
import unnamed.StringDecoder
import unnamed.TaskStatusInfo
import unnamed.UserSessionCache

@SuppressLint("ViewConstructor")
class TodayPiggyBoxMissionDialog(
    context: Context,
    private val todayBoxDetail: TaskStatusInfo,
    private val callback: Callback,
) : FullScreenPopupView(context) {

    /**
     * Set in onCreate and null before that; execReceiveSuccess returns without doing anything
     * while it is null.
     */
    private var binding: DialogTodayPiggyBoxMissionBinding? = null

    interface Callback {
        fun onReceive()
        fun onClose()
    }

    override fun onCreate() {
        super.onCreate()

        val view = DialogTodayPiggyBoxMissionBinding.bind(contentView)
        binding = view

        // Debounced so a quick double tap calls onClose once, and onClose runs before the popup is
        // dismissed.
        ClickUtils.applySingleDebouncing(view.ivClose) {
            callback.onClose()
            dismissDialog()
        }

        val p = todayBoxDetail.progress
        // Without progress, no text, bar or open handler is set, but the update date below is
        // still marked.
        if (p != null) {
            val total = p.totalTaskCount
            view.tvSubTitle.text =
                StringDecoder.decode("") + total +
                     StringDecoder.decode("")
            // This is the percent filled; for example, 3 of 5 tasks gives 3 * 100f / 5 = 60f.
            view.progressBar.progress =
                p.completeTaskCount * 100f / total

            // Builds two spans with their own colours: the completed count, then a slash, the
            // total and a status word chosen by isRunning.
            SpanUtils.with(view.tvProgress)
                .append(p.completeTaskCount.toString())
                .setForegroundColor(HiddenColor.parse( StringDecoder.decode("")))
                .append("/" +
                            total + " " +
                            StringDecoder.decode(if (p.isRunning) "" else ""))
                .setForegroundColor(HiddenColor.parse( StringDecoder.decode("")))
                .create()

            // A pending box can't be opened yet, so tapping the image only shows a toast.
            if (p.isPending) {
                view.ivOpen.setImageResource(R.mipmap.img_today_piggy_box_mission_3)

                ClickUtils.applySingleDebouncing(view.ivOpen) {
                    DimenUtils.toast(context,  StringDecoder.decode(""))
                }
            } else {
                // 完成所有任务
                view.ivOpen.setImageResource(R.mipmap.img_today_piggy_box_mission_4)
                // Success needs both the flag and a non-null result before the result panel is
                // shown; otherwise the toast shows the error code.
                ClickUtils.applySingleDebouncing(view.ivOpen) {
                    // 请求领取奖励
                    ApiClient.receiveReward { success, data, msg, errCode ->
                        if (success && data != null) {
                            execReceiveSuccess(data)
                        } else {
                            DimenUtils.toast(context,  StringDecoder.decode("") + errCode)
                        }
                    }
                }

                AnalyticsEvents.newEvent( StringDecoder.decode(""))
                    .putString( StringDecoder.decode(""), StringDecoder.decode(""))
                    .putInt( StringDecoder.decode(""), total)
                    .send()
            }
        }

        UserSessionCache.getInstance().markUpdateDate()
    }

    /**
     * Fills or hides each reward row depending on whether that part of the reply is present, then
     * resizes and relabels the button and arms it to report onReceive and close.
     */
    private fun execReceiveSuccess(data: ReceiveResult) {
        val view = binding ?: return

        view.clDetail.visibility = View.GONE
        view.clResult.visibility = View.VISIBLE

        val redBag = data.redBag
        // A missing red-bag part hides its row, and the cash row below follows the same rule.
        redBag?.let { item ->
            view.redBagRequestItem.apply {
                setPicture(StringDecoder.decode(""))
                setTitle("+" + item.amount + "")
                setSubTitle(StringDecoder.decode(""))
            }
        } ?: run {
            view.redBagRequestItem.visibility = View.GONE
        }

        val withdraw = data.cash
        withdraw?.let { item ->
            val itemView = view.cashRequestItem
            itemView.setPicture(StringDecoder.decode(""))
            itemView.setTitle("+" + item.amount + "")
            itemView.setSubTitle(StringDecoder.decode(""))
        } ?: run {
            view.cashRequestItem.visibility = View.GONE
        }

        // 按钮位置调整
        val btnLpA = view.ivRequestBtn.layoutParams
        // The button image takes the wan_dp_226 width. If the label sits in a ConstraintLayout,
        // its start margin is set to 0.
        btnLpA.width = DimenUtils.dimen(context, R.dimen.wan_dp_226)
        view.ivRequestBtn.layoutParams = btnLpA

        val btnLpB = view.tvRequestBtn.layoutParams as? ConstraintLayout.LayoutParams
        btnLpB?.let { lp ->
            lp.marginStart = 0

            view.tvRequestBtn.layoutParams = lp
        }
        view.tvRequestBtn.textSize = 24f
        view.tvRequestBtn.text = StringDecoder.decode("")

        ClickUtils.applySingleDebouncing(view.ivRequestBtn) {
            callback.onReceive()
            dismissDialog()
        }

        AnalyticsEvents.newEvent( StringDecoder.decode(""))
            .putString( StringDecoder.decode(""), StringDecoder.decode(""))
            .putInt( StringDecoder.decode(""), data.redBag?.amount ?: 0)
            .putDouble( StringDecoder.decode(""), data.cash?.amount ?: 0.0)
            .send()
    }

    /**
     * Reports that the popup was shown, with 0 as the task total when progress is absent.
     */
    override fun doAfterShow() {
        super.doAfterShow()

        AnalyticsEvents.newEvent( StringDecoder.decode(""))
            .putString( StringDecoder.decode(""), StringDecoder.decode(""))
            .putInt( StringDecoder.decode(""),
                todayBoxDetail.progress?.totalTaskCount ?: 0
            )
            .send()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_today_piggy_box_mission

    companion object {

        /**
         * Dismisses the popup the companion last recorded, which may not be the instance whose
         * button was tapped. It then clears the reference so later calls return early.
         */
        fun dismissDialog() {
            if (weakDialog == null) return

            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        private var weakDialog: WeakReference<BasePopupView>? = null

        fun isShowing() = weakDialog != null

        /** 首页弹窗管理在弹出前调用，加载本弹窗类 */
        fun prepare() = Unit

        fun showDialog(
            context: Context,
            detail: TaskStatusInfo,
            callback: Callback
        ) {
            dismissDialog()

            // Back presses and outside touches are ignored, so the popup closes through its
            // buttons or dismissDialog.
            val view = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .navigationBarColor(
                    HiddenColor.parse( StringDecoder.decode(""))
                )
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(
                    TodayPiggyBoxMissionDialog(context, detail, callback)
                )
                .show()

            // Stored weakly so the companion does not keep the popup and its Context alive after
            // it is gone.
            weakDialog = WeakReference(view)
        }
    }
}
