/*
 * Full-screen confirmation popup that lists the games about to be reset. On confirm it shows a
 * loading indicator and sends their prdIds to GameApi.postStringListFlag with a false flag. Only
 * on success does it call callback.onConfirm and then close, so the caller's local clean-up runs
 * only after the server accepted the request. On failure it shows a toast and stays open so the
 * user can retry, and cancel simply dismisses without touching the callback.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameReset1Binding
import unnamed.AdManager2
import unnamed.BaseCallback
import unnamed.GameApi
import unnamed.HiddenColor
import unnamed.ProductInfo2
import unnamed.StringDecoder
import unnamed.showShortToast

// 二次确认
@SuppressLint("ViewConstructor")
class GameResetDialog(
    context: Context,
    private val gameList: List<ProductInfo2>,
    private val callback: BaseCallback
) : FullScreenPopupView(context) {

    companion object {
        /**
         * Builds the popup with a scale-and-fade entrance and a shadow background colour, and
         * shows it straight away.
         */
        fun show(
            context: Context,
            gameList: List<ProductInfo2>,
            callback: BaseCallback
        ) {
            GameResetDialog(context, gameList, callback).let {
                XPopup.Builder(context)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(it)
                    .show()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_game_reset_1
    }

    private val adapter by lazy {
        GameResetDialogListAdapter()
    }

    override fun onCreate() {
        super.onCreate()
        // contentView exists only after super.onCreate has inflated the layout from
        // getImplLayoutId, so binding must happen after that call.
        WanGameBusinessDialogGameReset1Binding.bind(contentView).apply {
            rvGameList.layoutManager = LinearLayoutManager(context)
            rvGameList.adapter = adapter
            adapter.setNewInstance(gameList.toMutableList())
            // Debounced so that one quick double tap does not send the request twice.
            ClickUtils.applySingleDebouncing(tvConfirm) {
                // 走接口，需要加个loading
                AdManager2.show()
                GameApi.postStringListFlag(gameList.map { it.prdId }, false, object : GameApi.Callback<Boolean> {
                    override fun onResult(
                        isSuccess: Boolean,
                        data: Boolean?,
                        code: String?,
                        message: String?
                    ) {
                        // The loading indicator is closed for every result before the code
                        // branches on success.
                        AdManager2.dismiss()
                        if (isSuccess) {
                            // 调用成功
                            callback.onConfirm()
                            dismiss()
                        } else {
                            context.showShortToast(StringDecoder.decode(""))
                        }
                    }
                })
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

}
