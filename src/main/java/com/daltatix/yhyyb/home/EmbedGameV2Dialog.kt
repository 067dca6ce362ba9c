/*
 * A full-screen XPopup dialog for the last played game, offering "continue" (launch it) or "play
 * more" (handed to the callback). The companion keeps a weak reference to the single shown dialog.
 * show closes any current dialog first, and both button handlers close through dismissCurrent.
 * onCreate uses videoMode to pick one of two item layouts, inflates it and fills it from
 * lastGameDetail. Outside video mode, activeStatus and rankOffset choose a rank banner.
 * doAfterShow sends an exposure event, and each button sends its own click event.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.LastGameDetail
import com.daltatix.yhyyb.databinding.DialogEmbedGameV2Binding
import com.daltatix.yhyyb.databinding.ItemGameBinding
import com.daltatix.yhyyb.databinding.ItemGameTiktokBinding
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.HiddenColor
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class EmbedGameV2Dialog(
    context: Context,
    private val lastGameDetail: LastGameDetail,
    private val videoMode: Boolean,
    private val callback: PopupCallback
) : FullScreenPopupView(context) {
    /**
     * The dialog has already dismissed itself by the time onPlayMore is called.
     */
    interface PopupCallback {
        fun onPlayMore()
    }

    companion object {
        /**
         * Weak, so that this static field does not keep a closed popup and its context alive. Only
         * one dialog is tracked at a time.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Clears the reference even if the popup was already collected, so a repeated call does
         * nothing.
         */
        fun dismissCurrent() {
            weakDialog ?: return
            weakDialog?.get()?.let {
                it.dismiss()
            }
            weakDialog = null
        }

        /** 首页弹窗管理在弹出前调用，加载本弹窗类 */
        fun prepare() = Unit

        /**
         * Outside touches and the back key do not close the dialog, so only the two buttons
         * dismiss it. The value stored is the BasePopupView returned by show().
         */
        fun show(context: Context, lastGameDetail: LastGameDetail, videoMode: Boolean, callback: PopupCallback) {
            if (weakDialog != null) {
                dismissCurrent()
            }
            weakDialog = WeakReference(XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(
                    EmbedGameV2Dialog(context, lastGameDetail, videoMode, callback)
                ).show())
        }
    }

    /**
     * Stays null until onCreate has finished binding every view.
     */
    private var binding: DialogEmbedGameV2Binding? = null
    override fun getImplLayoutId(): Int = R.layout.dialog_embed_game_v2

    /**
     * Scales and fades in from the centre over XPopup's animationDuration.
     */
    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter)
    }

    override fun onCreate() {
        super.onCreate()
        // contentView holds the layout named by getImplLayoutId.
        val binding = DialogEmbedGameV2Binding.bind(contentView)
        // A 500 ms debounce keeps a double tap from running the handler twice.
        ClickUtils.applySingleDebouncing(binding.tvPlayMore, 500L) {
            onPlayMoreClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        ClickUtils.applySingleDebouncing(binding.tvContinueGame, 500L) {
            onContinueClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        if (videoMode) {
            // Only one of the two item layouts is inflated per dialog, chosen by videoMode.
            val itemBinding = ItemGameTiktokBinding.bind(binding.guideItemGameTiktok.inflate())
            bindGame2Tiktok(itemBinding)
            binding.flBackground.setBackgroundResource(R.mipmap.img_embed_game_tiktok_video)
            binding.tvPlayMore.text = StringDecoder.decode("")
            binding.tvContinueGame.text = StringDecoder.decode("")
            // In video mode the rank area is hidden whatever activeStatus is.
            binding.clRank.visibility = View.GONE
        } else {
            val itemBinding = ItemGameBinding.bind(binding.guideItemGame.inflate())
            bindGame(itemBinding)
            binding.flBackground.setBackgroundResource(R.mipmap.img_embed_game_second_launch_2)
            binding.tvPlayMore.text = StringDecoder.decode("")
            binding.tvContinueGame.text = StringDecoder.decode("")
            // With 1, the rank banner appears and its content depends on the sign of rankOffset.
            // With 2, it shows the fireworks background and fixed text. Any other value hides it.
            when (lastGameDetail.activeStatus) {
                1 -> {
                    binding.clRank.visibility = View.VISIBLE
                    // Only a negative offset takes this path; zero goes to the fireworks branch.
                    // For example, rankOffset -3 shows "3" at 22dp, between two 16dp segments.
                    if (lastGameDetail.rankOffset < 0) {
                        binding.ivRankBg.setBackgroundResource(R.drawable.bg_ff7300_ffb200_c8)
                        SpanUtils.with(binding.tvRankMessage)
                            .append(StringDecoder.decode(""))
                            .setForegroundColor(Color.WHITE)
                            .setFontSize(16, true)
                            .append(abs(lastGameDetail.rankOffset).toString())
                            .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                            .setFontSize(22, true)
                            .append(StringDecoder.decode(""))
                            .setFontSize(16, true).create()
                        // This sets the base size only. The AbsoluteSizeSpans applied above still
                        // control the text they cover.
                        binding.tvRankMessage.textSize = 12f
                        binding.ivRankDown.visibility = View.VISIBLE
                    } else {
                        binding.ivRankBg.setBackgroundResource(R.mipmap.img_embed_game_second_launch_fireworks)
                        binding.tvRankMessage.text = StringDecoder.decode("")
                    }
                }
                2 -> {
                    binding.clRank.visibility = View.VISIBLE
                    binding.ivRankBg.setBackgroundResource(R.mipmap.img_embed_game_second_launch_fireworks)
                    binding.tvRankMessage.text = StringDecoder.decode("")
                }
                else -> {
                    binding.clRank.visibility = View.GONE
                }
            }
        }
        // Stored after setup is complete, so the field is never seen half-initialised.
        this.binding = binding
    }

    /**
     * Closes the dialog first, then sends the click event and hands off to the callback. The
     * video-mode event also carries the game id and name.
     */
    private fun onPlayMoreClick() {
        dismissCurrent()
        if (videoMode) {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
                .send()
        } else {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
        callback.onPlayMore()
    }

    /**
     * Logs and launches the game before closing the dialog, then sends a click event that differs
     * by mode.
     */
    private fun onContinueClick() {
        val prdId = lastGameDetail.prdId
        val name = lastGameDetail.productName
        AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + prdId + StringDecoder.decode("") + name)
        ConfigManager.getInstance().launchGame(prdId, name)
        dismissCurrent()
        if (videoMode) {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
                .send()
        } else {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
                .send()
        }
    }

    /**
     * Shows the static cover image and hides the video views. The four avatar slots take URLs by
     * index modulo the list size. For example, with 2 URLs the slots get url0, url1, url0, url1.
     * An empty list leaves the avatars unloaded.
     */
    private fun bindGame(itemBinding: ItemGameBinding) {
        itemBinding.itemGameImg.visibility = View.VISIBLE
        itemBinding.itemGameVideo.visibility = View.GONE
        itemBinding.itemGameVideoVoice.visibility = View.GONE
        Glide.with(context).load(lastGameDetail.coverUrl)
            .placeholder(R.mipmap.item_loading)
            .error(R.mipmap.item_load_fail)
            .centerCrop()
            .into(itemBinding.itemGameImg)
        itemBinding.itemNameText.text = lastGameDetail.productName
        itemBinding.itemColumnText.text = lastGameDetail.listPageClassifyStr
        // The decoded string is used as a format pattern for taskCountMoney.
        itemBinding.itemAmountText.text = StringDecoder.decode("").format(lastGameDetail.taskCountMoney)
        itemBinding.itemCommentText.text = lastGameDetail.simpleDesc
        itemBinding.itemPersonText.text = lastGameDetail.inPlayNumberStr
        val randomHeadUrls = lastGameDetail.randomHeadUrls
        if (randomHeadUrls.isNotEmpty()) {
            loadHeadImg(randomHeadUrls[0], itemBinding.itemHeadImg1)
            loadHeadImg(randomHeadUrls[0], itemBinding.itemHeadImg1)
            loadHeadImg(randomHeadUrls[1 % randomHeadUrls.size], itemBinding.itemHeadImg2)
            loadHeadImg(randomHeadUrls[2 % randomHeadUrls.size], itemBinding.itemHeadImg3)
            loadHeadImg(randomHeadUrls[3 % randomHeadUrls.size], itemBinding.itemHeadImg4)
        }
    }

    /**
     * Fills the video-mode item in the same way as bindGame. It also appends a decoded suffix to
     * the column text and sets the star rating bar.
     */
    private fun bindGame2Tiktok(itemBinding: ItemGameTiktokBinding) {
        itemBinding.itemGameImg.visibility = View.VISIBLE
        itemBinding.itemGameVideo.visibility = View.GONE
        itemBinding.itemGameVideoVoice.visibility = View.GONE
        Glide.with(context).load(lastGameDetail.coverUrl)
            .placeholder(R.mipmap.item_loading)
            .error(R.mipmap.item_load_fail)
            .centerCrop()
            .into(itemBinding.itemGameImg)
        itemBinding.itemNameText.text = lastGameDetail.productName
        itemBinding.itemColumnText.text = lastGameDetail.listPageClassifyStr + StringDecoder.decode("")
        itemBinding.itemAmountText.text = StringDecoder.decode("").format(lastGameDetail.taskCountMoney)
        itemBinding.itemCommentText.text = lastGameDetail.simpleDesc
        itemBinding.itemPersonText.text = lastGameDetail.inPlayNumberStr
        val randomHeadUrls = lastGameDetail.randomHeadUrls
        // Takes both the star value and the score text from lastGameDetail.
        itemBinding.gameScoreRatingBar.setScore(lastGameDetail.star, lastGameDetail.starScore)
        if (randomHeadUrls.isNotEmpty()) {
            loadHeadImg(randomHeadUrls[0], itemBinding.itemHeadImg1)
            loadHeadImg(randomHeadUrls[0], itemBinding.itemHeadImg1)
            loadHeadImg(randomHeadUrls[1 % randomHeadUrls.size], itemBinding.itemHeadImg2)
            loadHeadImg(randomHeadUrls[2 % randomHeadUrls.size], itemBinding.itemHeadImg3)
            loadHeadImg(randomHeadUrls[3 % randomHeadUrls.size], itemBinding.itemHeadImg4)
        }
    }

    /**
     * default_head serves as both the placeholder and the error image, so a slot never stays
     * blank.
     */
    private fun loadHeadImg(imgUrl: String, imageView: ImageView) {
        Glide.with(context).load(imgUrl)
            .placeholder(R.mipmap.default_head)
            .error(R.mipmap.default_head)
            .into(imageView)
    }

    /**
     * Sends the exposure event once the popup is fully shown. Outside video mode, currentRank and
     * currentCheckPoint are added only when activeStatus is 1, the same case in which onCreate
     * shows the rank banner.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        if (videoMode) {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
                .send()
        } else {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), lastGameDetail.prdId)
                .putString(StringDecoder.decode(""), lastGameDetail.productName)
                .apply {
                    if (lastGameDetail.activeStatus == 1) {
                        putInt(StringDecoder.decode(""), lastGameDetail.currentRank)
                        putInt(StringDecoder.decode(""), lastGameDetail.currentCheckPoint)
                    }
                }
                .send()
        }
    }
}
