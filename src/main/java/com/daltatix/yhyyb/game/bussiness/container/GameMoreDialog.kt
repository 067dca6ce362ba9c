/*
 * Shows a bottom sheet over a running game with the game's icon, name, score and short description
 * from the CardInfo config, plus shortcut, exit, cancel and debug-page entries. The companion show
 * method builds it through XPopup with outside-touch and back-press dismissal turned off, so only
 * the dialog's own buttons close it. Shortcut and exit first call the Callback, then dismiss, then
 * record a tracking event that carries the game's name and tag. The debug icon and label are
 * visible only while GameBusinessSdk.isAdEnabled() returns true.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 玩游戏时更多弹窗
 *
 * @param context 上下文对象
 * @param callback 更多操作结果回调
 */
@SuppressLint("ViewConstructor")
class GameMoreDialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val nextTaskReward4Shortcut: String,
    private val callback: Callback
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_more

    override fun onCreate() {
        super.onCreate()
        // A null hostWindow skips this step, so the navigation bar is hidden only when the popup
        // has a host window.
        hostWindow?.let {
            BarUtils.setNavBarVisibility(it, false)
        }
        // Each lookup uses a safe call, so a view id missing from the layout is skipped instead of
        // throwing.
        bottomPopupContainer.findViewById<ImageView>(R.id.ivGameIcon)?.run {
            Glide.with(this@GameMoreDialog.context).load(gameRequest.config?.image ?: "").transform(CenterCrop()).into(this)
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvGameName)?.text = gameRequest.config?.link ?: ""
        // When config or weight is null the score falls back to 5.0, so the label ends in "5.0分".
        bottomPopupContainer.findViewById<TextView>(R.id.tvScore)?.text = "${StringDecoder.decode("")}${gameRequest.config?.weight ?: 5.0}分"
        bottomPopupContainer.findViewById<TextView>(R.id.tvSimpleDesc)?.text = gameRequest.config?.color ?: ""
        bottomPopupContainer.findViewById<ImageView>(R.id.ivShortcut)?.setOnClickListener {
            // The callback runs before dismiss and receives the nextTaskReward4Shortcut string
            // fixed when show was called, not a value read at click time.
            callback.onShortcut(nextTaskReward4Shortcut)
            dismiss(); JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), gameRequest.name)
                put(StringDecoder.decode(""), gameRequest.tag)
            }.also {
                EventTracker.track(StringDecoder.decode(""), it)
            }}
        // Follows the same order as the shortcut button: callback, then dismiss, then a tracking
        // event with name and tag.
        bottomPopupContainer.findViewById<ImageView>(R.id.ivExit)?.setOnClickListener {
            callback.onExit()
            dismiss(); JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), gameRequest.name)
                put(StringDecoder.decode(""), gameRequest.tag)
            }.also {
                EventTracker.track(StringDecoder.decode(""), it)
            }}
        // Cancel only closes the sheet; it sends no callback and no tracking event.
        bottomPopupContainer.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { dismiss() }
        bottomPopupContainer.findViewById<ImageView>(R.id.ivX5Debug)?.run {
            // The ad check is read each time onCreate runs, so the debug entry follows the SDK
            // state at that moment.
            if (!GameBusinessSdk.isAdEnabled()) {
                visibility = View.GONE
                return@run
            }
            visibility = View.VISIBLE
            setOnClickListener {
                // The context is the Activity passed to show, so the activity starts in the
                // current task without a new-task flag.
                this@GameMoreDialog.context.startActivity(Intent(this@GameMoreDialog.context, GameWebActivity::class.java).also {
                    it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                })
            }
        }
        bottomPopupContainer.findViewById<TextView>(R.id.tvX5Debug)?.run {
            // Uses the same check as the icon above, so the label and icon are shown or hidden
            // together.
            visibility = if (!GameBusinessSdk.isAdEnabled()) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /**
         * 显示弹窗
         *
         * @param activity 容器对象
         * @param callback 更多操作结果回调
         */
        fun show(activity: Activity, gameRequest: CardInfo, nextTaskReward4Shortcut: String, callback: Callback) {
            // Both dismiss options are false, so the sheet stays open until shortcut, exit or
            // cancel is tapped.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)  // 触摸弹窗外空白处关闭弹窗
                .dismissOnBackPressed(false)     // 按返回键关闭弹窗
                .asCustom(GameMoreDialog(context = activity, gameRequest = gameRequest, nextTaskReward4Shortcut = nextTaskReward4Shortcut, callback = callback))
                .show()
                .show()
        }
    }

    interface Callback {
        /**
         * amount is the shortcut reward string passed through from show.
         */
        fun onShortcut(amount: String)
        fun onExit()
    }
}
