/*
 * Shows a centered exit popup for a game with three ways out: leave, claim a shortcut reward, or
 * jump to one of the recommended games in a two-column grid. The companion object keeps at most
 * one instance through a weak reference, and the exit, shortcut and grid paths each report to the
 * Callback before closing through dismissExisting. After creation the dialog asks GameApi for a
 * reward result keyed by the card's name and fills GameExitMoreGameAdapter with its game list,
 * logging an exposure event per item. Showing the dialog and each of those three actions also send
 * a tracking event built from the card's name and tag.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogExitMoreBinding
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.ProductInfo2
import unnamed.RewardResult
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class GameExitMoreDialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val nextTaskReward4Shortcut: String,
    private val currentGameLevel: Int,
    private val callback: Callback
) : CenterPopupView(context) {

    companion object {

        /**
         * Held weakly so the companion does not keep a popup and its context reachable; it is
         * reset to null after each dismissal, so a non-null value means a popup was shown and not
         * yet closed through dismissExisting.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Does nothing when no popup is tracked; otherwise it dismisses the popup if it is still
         * reachable and forgets it either way.
         */
        fun dismissExisting() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * Replaces any popup still tracked, then shows a new one that ignores outside touches and
         * the back key, so it closes only through its own buttons or dismissExisting.
         */
        fun show5(
            activity: Activity,
            gameRequest: CardInfo,
            nextTaskReward4Shortcut: String,
            currentGameLevel: Int,
            callback: Callback
        ) {
            if (weakDialog != null) {
                dismissExisting()
            }
            val exitMoreDialog =
                GameExitMoreDialog(
                    activity,
                    gameRequest = gameRequest,
                    nextTaskReward4Shortcut = nextTaskReward4Shortcut,
                    currentGameLevel = currentGameLevel,
                    callback
                )
            val popupView = XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(exitMoreDialog)
                .show()
            popupView.show()
            // Stored after showing so that later dismissExisting calls, including those from this
            // dialog's own click handlers, close this instance.
            weakDialog = WeakReference(popupView)
        }
    }

    /**
     * Each hook runs before the dialog dismisses itself, so the popup is still tracked while the
     * hook executes.
     */
    interface Callback {
        fun onExit()
        fun onReward(rewardText: String)
        fun onGameSelected(gameItem: ProductInfo2)
    }

    /**
     * Bound in onCreate, so it is null until the content view exists, which is why every access
     * goes through safe calls.
     */
    private var binding: WanGameBusinessDialogExitMoreBinding? = null

    private val adapter by lazy {
        GameExitMoreGameAdapter(R.layout.wan_game_business_item_exit_more_3)
    }

    /**
     * Logs an exposure event once the popup is visible; the level is added only when it is zero or
     * greater, so a negative level leaves that field out.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        EventTracker.instance.track(StringDecryptor.decrypt(""), JSONObject().apply {
            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            if (currentGameLevel >= 0) {
                put(StringDecryptor.decrypt(""), currentGameLevel)
            }
            put(StringDecryptor.decrypt(""), gameRequest.name)
            put(StringDecryptor.decrypt(""), gameRequest.tag)
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_exit_more
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogExitMoreBinding.bind(contentView)
        // 隐藏底部虚拟导航栏
        hostWindow?.let { BarUtils.setNavBarVisibility(it, false) }
        binding?.rvGameList?.layoutManager = GridLayoutManager(context, 2)
        binding?.rvGameList?.adapter = adapter

        // Close only dismisses; it fires no callback and sends no tracking event.
        binding?.ivClose?.setOnClickListener {
            dismissExisting()
        }

        binding?.ivGameIcon?.let { imageView ->
            Glide.with(context).load(gameRequest.config?.image.orEmpty()).into(imageView)
        }
        binding?.tvGameName?.text = gameRequest.tag
        // A missing config falls back to a zero rating with an empty label.
        binding?.gameScoreRatingBar?.setScore(
            ratingScore = gameRequest.config?.ratio ?: 0.0,
            text = gameRequest.config?.label.orEmpty()
        )
        binding?.tvExit?.setOnClickListener {
            callback.onExit()
            dismissExisting()
            EventTracker.instance.track(StringDecryptor.decrypt(""), JSONObject().apply {
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), gameRequest.name)
                put(StringDecryptor.decrypt(""), gameRequest.tag)
            })
        }
        binding?.tvShortcut?.setOnClickListener {
            // Passes the reward text given at construction through unchanged.
            callback.onReward(nextTaskReward4Shortcut)
            dismissExisting()
            EventTracker.instance.track(StringDecryptor.decrypt(""), JSONObject().apply {
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), gameRequest.name)
                put(StringDecryptor.decrypt(""), gameRequest.tag)
            })
        }
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val gameItem = quickAdapter.data.getOrNull(position) as? ProductInfo2 ?: return@setOnItemClickListener
            callback.onGameSelected(gameItem)
            dismissExisting()
            EventTracker.instance.track(eventName = StringDecryptor.decrypt(""), JSONObject().apply {
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), gameItem.productName)
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), gameRequest.name)
                put(StringDecryptor.decrypt(""), gameRequest.tag)
            })
        }
        // The fetch starts on every onCreate, and the grid stays empty until the result arrives.
        requestSameStyleGame()
    }

    private fun requestSameStyleGame() {
        GameApi.instance.fetchReward(gameRequest.name, object : GameApi.Callback<RewardResult> {

            override fun onResult(
                success: Boolean,
                data: RewardResult,
                message: String?,
                token: String?
            ) {
                // The response can arrive after the user has closed the dialog; returning here
                // avoids filling a dismissed adapter and logging exposures for games nobody saw.
                if (isDismiss) return
                // The items go into a fresh ArrayList, so the adapter holds its own list rather
                // than data.gameList itself.
                adapter.setNewInstance(ArrayList<ProductInfo2>().apply { addAll(data.gameList) })
                // One exposure event per recommended game, carrying its name and icon picture
                // fields together with the source card's name and tag.
                data.gameList.forEach { item ->
                    EventTracker.instance.track(eventName = StringDecryptor.decrypt(""), JSONObject().apply {
                        put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        put(StringDecryptor.decrypt(""), item.productName)
                        put(StringDecryptor.decrypt(""), this@GameExitMoreDialog.gameRequest.name)
                        put(StringDecryptor.decrypt(""), this@GameExitMoreDialog.gameRequest.tag)
                        put(StringDecryptor.decrypt(""), item.iconPictureId)
                        put(StringDecryptor.decrypt(""), item.iconPictureName)
                    })
                }
            }
        })
    }
}
