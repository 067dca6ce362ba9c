/*
 * Specialises GamePropsSceneDialog as scene 1 by passing 1 to the base constructor, and fills in
 * the base's tracking hooks. Its companion object holds the single open scene-1 popup through its
 * own weak reference. That reference is separate from scene 2's, so showing this dialog does not
 * close a scene-2 dialog. Each tracking hook sends an event that carries the base's current start
 * level and the request's name and tag.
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
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GamePropsScene1Dialog(

    context: Context,

    cardInfo: CardInfo,

    startLevel: Int,

    gameRequest: ShowItem,

    callback: GamePropsSceneDialog.Callback

) : GamePropsSceneDialog(context, 1, cardInfo, startLevel, gameRequest, callback) {

    companion object {

        // The dialog currently on screen; showing a new one dismisses it first.
        private var weakDialog: WeakReference<BasePopupView>? = null;

        fun dismissCurrent() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * Reports only whether a reference is recorded, from show() until dismissCurrent(). It
         * does not query the popup itself.
         */
        fun isShowing(): Boolean {
            return weakDialog != null
        }

        fun show(
            context: Context,
            cardInfo: CardInfo,
            startLevel: Int,
            gameRequest: ShowItem,
            callback: GamePropsSceneDialog.Callback
        ) {
            // Any previous scene-1 popup is closed before the new one is built, so at most one
            // scene-1 popup is referenced at a time.
            if (weakDialog != null) {
                dismissCurrent()
            }
            weakDialog = WeakReference(
                XPopup.Builder(context)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .asCustom(GamePropsScene1Dialog(context, cardInfo, startLevel, gameRequest, callback))
                    .show()
            )
        }

    }

    /**
     * Hiding goes through dismissCurrent, so the stored reference is cleared along with the popup
     * and isShowing() turns false.
     */
    override fun hide() {
        dismissCurrent()
    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun onReceiveProps() {

    }

    /**
     * The request-show and receive-show events have the same shape; they differ only in the
     * decoded keys and values.
     */
    override fun onRequestUIShow() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), currentGameStartLevel)
            put(StringDecoder.decode(""), gameRequest.name)
            put(StringDecoder.decode(""), gameRequest.tag)
        }
        EventTracker.track(StringDecoder.decode(""), params)
    }

    override fun onReceiveUIShow() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), currentGameStartLevel)
            put(StringDecoder.decode(""), gameRequest.name)
            put(StringDecoder.decode(""), gameRequest.tag)
        }
        EventTracker.track(StringDecoder.decode(""), params)
    }

    /**
     * Unlike the two show events, this click event adds one more fixed key/value pair before the
     * request name and tag.
     */
    override fun onRequestBtnClick() {
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), currentGameStartLevel)
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            put(StringDecoder.decode(""), gameRequest.name)
            put(StringDecoder.decode(""), gameRequest.tag)
        }
        EventTracker.track(StringDecoder.decode(""), params)
    }

}
