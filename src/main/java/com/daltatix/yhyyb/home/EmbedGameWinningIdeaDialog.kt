/*
 * Shows a centered popup with a game's icon and title; touching outside does not close it. The
 * companion keeps a weak reference to the popup on screen, so show first dismisses any earlier
 * one. The close button goes through the same dismissCurrent, which keeps at most one tracked
 * dialog open.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import java.lang.ref.WeakReference

/**
 * 押中创意弹窗（单款游戏）：游戏图标和标题
 */
@SuppressLint("ViewConstructor")
class EmbedGameWinningIdeaDialog(
    context: Context,
    private val cardIcon: String,
    private val cardTitle: String,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_embed_game_winning_idea

    override fun onCreate() {
        super.onCreate()
        // Each view is looked up null-safely, so a layout without one of these ids just skips that
        // step.
        findViewById<ImageView>(R.id.ivGameIcon)?.let { Glide.with(it).load(cardIcon).into(it) }
        findViewById<TextView>(R.id.tvGameName)?.text = cardTitle
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { dismissCurrent() }
    }

    companion object {
        /**
         * Weak so the companion does not keep a popup, or its context, alive after it is gone. get
         * may return null, which dismissCurrent tolerates.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /** 首页弹窗管理在弹出前调用，加载本弹窗类 */
        fun prepare() = Unit

        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun show(context: Context, cardIcon: String, cardTitle: String) {
            dismissCurrent()
            // The reference is replaced only after the earlier dialog has been dismissed and
            // cleared.
            weakDialog = WeakReference(
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(EmbedGameWinningIdeaDialog(context, cardIcon, cardTitle))
                    .show()
            )
        }
    }
}
