/*
 * Shows the scene-3 props popup through XPopup and sends tracking events from its UI hooks. The
 * companion keeps a weak reference to the last popup it showed. show() first dismisses any popup
 * still recorded, then builds a new one that back press and outside touch cannot close, and
 * records it. When the receive or request UI is shown, or the request button is clicked, the
 * instance builds a JSONObject with the start level and the show item's name and tag and passes it
 * to EventTracker.track. hide() goes through the companion dismiss(), so closing from inside also
 * clears the shared reference.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.ShowItem
import unnamed.StringDecryptor

/**
 * 场景3的道具弹窗。
 */
@SuppressLint("ViewConstructor")
class GamePropsScene3Dialog(
    context: Context, coinModule: CardInfo, level: Int,
    gameRequest: ShowItem, callback: GamePropsSceneDialog.Callback
) : GamePropsSceneDialog(context, SCENE_TYPE, coinModule, level, gameRequest, callback) {

    /**
     * Companion state is shared by every instance of this class, so one popup reference is
     * recorded per class.
     */
    companion object {

        // 场景类型ID
        private const val SCENE_TYPE = 3

        // 弹窗对象
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 展示这个弹窗
         */
        fun show(
            context: Context, coinModule: CardInfo, level: Int,
            gameRequest: ShowItem, callback: GamePropsSceneDialog.Callback
        ) {
            // 保证弹窗唯一性
            if (weakDialog != null) {
                // Dismissing before building closes the earlier popup and clears its reference;
                // without this, the earlier popup could stay on screen with nothing pointing to
                // it.
                dismiss()
            }
            // 显示弹窗
            val newDialog = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringDecryptor.decrypt("")))
                .asCustom(GamePropsScene3Dialog(context, coinModule, level, gameRequest, callback))
                .show()
            // A WeakReference does not keep the popup, or the Context it holds, alive after the
            // view tree lets go of it, even though the companion lives as long as the class.
            weakDialog = WeakReference(newDialog)
        }

        /**
         * 隐藏弹窗
         */
        fun dismiss() {
            // If the popup has already been collected, get() returns null and the dismiss call is
            // skipped, but the reference is still cleared on the next line.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * 是否正在展示
         */
        fun isShowing(): Boolean {
            // Checks only that a reference is recorded, not that the popup is attached or still
            // alive; it becomes false only after dismiss() here runs.
            return weakDialog != null
        }

    }

    override fun onReceiveUIShow() {
        // 在接收到道具后的UI展现
        val jsonObject = JSONObject()
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        jsonObject.put(StringDecryptor.decrypt(""), currentGameStartLevel)
        jsonObject.put(StringDecryptor.decrypt(""), gameRequest.name)
        jsonObject.put(StringDecryptor.decrypt(""), gameRequest.tag)
        // onRequestUIShow builds the same payload shape, so both show events carry the same
        // fields.
        EventTracker.track(StringDecryptor.decrypt(""), jsonObject)
    }

    override fun onReceiveProps() {
    }

    override fun onRequestUIShow() {
        // 在请求道具时的UI展现
        val jsonObject = JSONObject()
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        jsonObject.put(StringDecryptor.decrypt(""), currentGameStartLevel)
        jsonObject.put(StringDecryptor.decrypt(""), gameRequest.name)
        jsonObject.put(StringDecryptor.decrypt(""), gameRequest.tag)
        EventTracker.track(StringDecryptor.decrypt(""), jsonObject)
    }

    override fun onRequestBtnClick() {
        // 请求道具按钮的点击事件
        val jsonObject = JSONObject()
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        jsonObject.put(StringDecryptor.decrypt(""), currentGameStartLevel)
        // The click event carries one more fixed key-value pair than the two show events.
        jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        jsonObject.put(StringDecryptor.decrypt(""), gameRequest.name)
        jsonObject.put(StringDecryptor.decrypt(""), gameRequest.tag)
        EventTracker.track(StringDecryptor.decrypt(""), jsonObject) // 发送埋点
    }

    /**
     * Goes through the companion so that closing from inside the popup also resets weakDialog and
     * isShowing().
     */
    override fun hide() {
        dismiss()
    }

}
