/*
 * Shows a centered popup listing up to two rewards (a coin amount and a cash amount) that closes
 * itself two seconds after it is created. show3 builds the reward list from the optional coin and
 * amount values, coin first. When there is no top activity or nothing positive to show, it skips
 * the popup and calls onDismissWindow at once; when the app is in the background it also hands the
 * list to the cache registered for the tag. showWithCache shows an already built list with a no-op
 * dismiss callback. onCreate fills the two item views in list order, and doAfterDismiss runs the
 * callback so callers continue only once the popup is gone.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem2
import com.yao.guang.adsource.mediatomsource.RewardCacheRegistry
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * itemTypes is read by position: entry 0 fills receiveItem1, entry 1 fills receiveItem2, and any
 * further entries are never shown.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketRewardTips(
    context: Context,
    private val itemTypes: List<RewardType>,
    private val onDismissWindow: () -> Unit
) : CenterPopupView(context) {

    companion object {
        /**
         * onDismissWindow runs exactly once on every path: directly on each early return, or
         * through doAfterDismiss when the popup is shown. For example, coin = 0 and amount = 1.5
         * give a list holding only CashReward(1.5), so receiveItem1 shows it and receiveItem2 is
         * hidden.
         */
        fun show3(
            tag: String,
            amount: Double? = null,
            coin: Int? = null,
            onDismissWindow: () -> Unit
        ) {
            val context = ActivityUtils.getTopActivity()
            if (context == null) {
                onDismissWindow()
                return
            }
            val infoList = mutableListOf<RewardType>()
            // Null, zero and negative values are all skipped, so coin = 0 adds no coin row.
            if (coin != null && coin > 0) {
                infoList.add(RewardType.CoinReward(coin))
            }
            if (amount != null && amount > 0) {
                infoList.add(RewardType.CashReward(amount))
            }
            if (infoList.isEmpty()) {
                onDismissWindow()
                return
            }
            // The callback runs before the list is saved; if RewardCacheRegistry has nothing
            // registered for tag, the rewards are not kept anywhere.
            if (!AppUtils.isAppForeground()) {
                onDismissWindow()
                // Not in the foreground: keep the rewards so they can be shown later
                RewardCacheRegistry.find(tag)?.save(infoList)
                return
            }
            // Back press and outside touches are disabled, so the delayed dismiss in onCreate is
            // the only way this popup closes; isDestroyOnDismiss releases the view after it
            // closes.
            val dialogView = GameEnhancedRedPacketRewardTips(context, infoList, onDismissWindow)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(dialogView)
                .show()
        }

        /**
         * Returns without any callback when there is no top activity or the list is empty.
         */
        fun showWithCache(list: List<RewardType>) {
            val context = ActivityUtils.getTopActivity() ?: return
            if (list.isEmpty()) {
                return
            }
            val dialog = GameEnhancedRedPacketRewardTips(context, list) {}
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(dialog)
                .show()
        }
    }

    /**
     * Runs after the popup has fully closed, so onDismissWindow fires after the two-second
     * auto-dismiss completes.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onDismissWindow()
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_5
    }

    override fun onCreate() {
        super.onCreate()
        // With a single-entry list, index 0 binds receiveItem1 and index 1 finds no entry, so
        // receiveItem2 is set to GONE; a view missing from the layout is skipped.
        for (index in 0 until 2) {
            if (index == 0) {
                val receiveItem1 =
                    contentView.findViewById<EnhancedRedPacketRewardItem2>(R.id.receiveItem1)
                if (receiveItem1 != null) {
                    itemTypes.getOrNull(index)?.let {
                        setItem(receiveItem1, it)
                    } ?: run {
                        receiveItem1.visibility = View.GONE
                    }
                }
            } else {
                val receiveItem2 =
                    contentView.findViewById<EnhancedRedPacketRewardItem2>(R.id.receiveItem2)
                if (receiveItem2 != null) {
                    itemTypes.getOrNull(index)?.let {
                        setItem(receiveItem2, it)
                    } ?: run {
                        receiveItem2.visibility = View.GONE
                    }
                }
            }
        }
        // Schedules the close 2000 ms after creation on the UI thread.
        ThreadUtils.runOnUiThreadDelayed({ dismiss() }, 2000)
    }

    /**
     * The title is the raw number through a string template, so a cash amount of 2.0 appears as
     * "2.0" and a coin count of 50 as "50".
     */
    private fun setItem(item: EnhancedRedPacketRewardItem2, rewardType: RewardType) {
        when (rewardType) {
            is RewardType.CoinReward -> {
                item.setPicture(StringResolver.decode(""))
                item.setSubTitle(StringResolver.decode(""))
                item.setTitle("${rewardType.amountValue}")
            }

            is RewardType.CashReward -> {
                item.setPicture(StringResolver.decode(""))
                item.setSubTitle(StringResolver.decode(""))
                item.setTitle("${rewardType.amountValue}")
            }

            else -> {
                item.visibility = View.GONE
            }
        }
    }

    /**
     * Each subtype wraps its value privately and exposes it read-only through amountValue; as data
     * classes, two rewards with the same value compare equal.
     */
    sealed class RewardType {
        data class CashReward(private val amount: Double) : RewardType() {
            val amountValue: Double
                get() = amount
        }

        data class CoinReward(private val amount: Int) : RewardType() {
            val amountValue: Int
                get() = amount
        }
    }
}
