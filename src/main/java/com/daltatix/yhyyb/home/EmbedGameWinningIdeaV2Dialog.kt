/*
 * Shows a full-screen guided popup that plays a sequence of clips over a background clip while
 * stepping through overlay frames, then reveals a game picker in one of two styles. The companion
 * builds the popup through XPopup and keeps a weak reference to it, so only one tracked instance
 * is up and other code can dismiss it. onCreate binds the views, fills style A or B from the
 * GameList, places a highlight mask and arrow, starts both ExoPlayers and wires the frame taps.
 * Player callbacks and taps both change currentFrame, and switchNext turns that number into view
 * visibility. The host activity's lifecycle pauses, resumes and releases the players, and
 * beforeDismiss detaches that observer and releases them.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEmbedGameWinningIdeaV2Binding
import java.lang.ref.WeakReference
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.DimenUtils
import unnamed.GameList
import unnamed.ProductInfo
import unnamed.StringDecoder
import unnamed.UserSessionCache

/**
 * The constructor takes arguments beyond Context, so this view can only be created in code, as
 * show35 does.
 */
@SuppressLint("ViewConstructor")
class EmbedGameWinningIdeaV2Dialog(
    context: Context,
    private val winningIdeaPopGameBean: GameList,
    private val frame2MaskLocation: IntArray,
    private val frame2MaskW: Int,
    private val frame2MaskH: Int,
) : FullScreenPopupView(context), LifecycleEventObserver {

    companion object {

        /**
         * Held weakly so the companion does not keep the popup's view and context alive; null
         * means no popup opened by show35 is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show35(
            context: Context,
            winningIdeaPopGameBean: GameList,
            frame2MaskLocation: IntArray,
            frame2MaskW: Int,
            frame2MaskH: Int,
        ) {
            // Any tracked popup is dismissed first, so at most one is tracked at a time.
            if (weakDialog != null) {
                dismissCurrent()
            }
            // Outside touches and back presses cannot close it, so it closes only through
            // dismissCurrent or the dismiss inside beforeDismiss paths; it appears with no
            // animation and no shadow.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .animationDuration(0)
                .hasShadowBg(false)
                .asCustom(
                    EmbedGameWinningIdeaV2Dialog(
                        context,
                        winningIdeaPopGameBean,
                        frame2MaskLocation,
                        frame2MaskW,
                        frame2MaskH
                    )
                )
                .show().let {
                    weakDialog = WeakReference(it)
                }
        }

        fun dismissCurrent() {
            if (weakDialog == null) return
            // If the popup view has already been collected, get() is null and no dismiss is
            // called, but the reference is still cleared.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun isShowing(): Boolean {
            // This reports whether a reference is held, and it turns false only once
            // dismissCurrent clears it.
            return weakDialog != null
        }

        /** 首页弹窗管理在弹出前调用，加载本弹窗类 */
        fun prepare() = Unit
    }

    /**
     * Set in onCreate; while null, every binding access in switchNext and the style methods does
     * nothing.
     */
    private var binding: DialogEmbedGameWinningIdeaV2Binding? = null

    /**
     * The playlist for the main player; a clip's index plus one is the frame shown while it plays,
     * so index 0 is frame 1 and index 2 is frame 3.
     */
    private val mediaItems = listOf(
        MediaItem.fromUri(StringDecoder.decode("") + context.packageName + StringDecoder.decode("")),
        MediaItem.fromUri(StringDecoder.decode("") + context.packageName + StringDecoder.decode("")),
        MediaItem.fromUri(StringDecoder.decode("") + context.packageName + StringDecoder.decode(""))
    )

    private val player by lazy {
        ExoPlayer.Builder(context).build()
    }

    private val playerListener = object : Player.Listener {
        // Move to the frame that follows the media item now playing
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // Items are matched by URI rather than by identity, and items without a local
            // configuration never match.
            val index = mediaItems.indexOfFirst {
                it.localConfiguration != null && it.localConfiguration?.uri == mediaItem?.localConfiguration?.uri
            }
            if (index >= 0) {
                // The list has three clips, so the highest value reached here is 3; frame 4 is
                // reached only through playback end or a tap.
                val current = index + 1
                if (current > maxFrame - 1) return
                currentFrame = current
                switchNext()
            }
        }
        override fun onPlaybackStateChanged(playbackState: Int) {
            // When the whole playlist finishes, the final frame with the game picker is shown.
            if (playbackState == Player.STATE_ENDED) {
                currentFrame = 4
                switchNext()
            }
        }
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Any playback error closes the popup, which leads to beforeDismiss releasing both
            // players.
            dismissCurrent()
        }
    }

    /**
     * Plays one clip behind the frames, independent of the frame sequence.
     */
    private val bgPlayer by lazy {
        ExoPlayer.Builder(context).build()
    }

    /**
     * Runs 1 to 4: frame 1 keeps the layout's initial visibility, frames 2 and 3 show cl2 and cl3,
     * frame 4 shows the game picker.
     */
    private var currentFrame = 1
    private val maxFrame = 4

    private fun pause() {
        bgPlayer.pause()
        player.pause()
    }

    private fun resume() {
        bgPlayer.playWhenReady = true
        player.playWhenReady = true
    }

    private fun release() {
        bgPlayer.release()
        // The listener is removed before release so no further callbacks reach switchNext.
        player.removeListener(playerListener)
        player.release()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_embed_game_winning_idea_v2
    }

    /**
     * Frame 1 and any value above 4 change no views.
     */
    private fun switchNext() {
        when (currentFrame) {
            1 -> {}
            2 -> {
                binding?.cl1?.isVisible = false
                binding?.cl2?.isVisible = true
                binding?.cl3?.isVisible = false
                binding?.clGameStyleA?.isVisible = false
                binding?.clGameStyleB?.root?.isVisible = false
            }
            3 -> {
                binding?.cl1?.isVisible = false
                binding?.cl2?.isVisible = false
                binding?.cl3?.isVisible = true
                binding?.clGameStyleA?.isVisible = false
                binding?.clGameStyleB?.root?.isVisible = false
            }
            4 -> {
                binding?.cl1?.isVisible = false
                binding?.cl2?.isVisible = false
                binding?.cl3?.isVisible = false
                // Uses the same isTypeTwo choice as onCreate, so the visible picker is the one
                // that was filled.
                if (winningIdeaPopGameBean.isTypeTwo) {
                    binding?.clGameStyleB?.root?.isVisible = true
                    binding?.clGameStyleA?.isVisible = false
                } else {
                    binding?.clGameStyleB?.root?.isVisible = false
                    binding?.clGameStyleA?.isVisible = true
                }
            }
            else -> {}
        }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(this)
        release()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Type two reports all games joined into one value per field; otherwise only the first
        // game is reported.
        if (winningIdeaPopGameBean.isTypeTwo) {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), winningIdeaPopGameBean.gameList.joinToString(separator = StringDecoder.decode("")) { it.prdId })
                .putString(StringDecoder.decode(""), winningIdeaPopGameBean.gameList.joinToString(separator = StringDecoder.decode("")) { it.productName })
                .send()
        } else {
            // getOrNull keeps an empty list from throwing; both values are then sent as empty
            // strings.
            val gameInfo = winningIdeaPopGameBean.gameList.getOrNull(0)
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameInfo?.prdId ?: "")
                .putString(StringDecoder.decode(""), gameInfo?.productName ?: "")
                .send()
        }
    }

    override fun onCreate() {
        super.onCreate()
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
        // contentView is inflated from getImplLayoutId, so binding and layout must stay matched.
        binding = DialogEmbedGameWinningIdeaV2Binding.bind(contentView)
        if (winningIdeaPopGameBean.isTypeTwo) {
            styleB(winningIdeaPopGameBean.gameList)
        } else {
            // Style A shows only the first game, so it needs a non-empty list.
            styleA(winningIdeaPopGameBean.gameList[0])
        }

        // A location array shorter than two entries falls back to 0 for the missing coordinate.
        binding?.frame2MaskView?.setRect(frame2MaskLocation.getOrNull(0) ?: 0, frame2MaskLocation.getOrNull(1) ?: 0, frame2MaskW, frame2MaskH)
        val frame2Rect = binding?.frame2MaskView?.rect!!
        (binding?.ivArrow?.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = frame2Rect.centerX().toInt()

        // The background clip is prepared and started apart from the main playlist.
        bgPlayer.setMediaItem(MediaItem.fromUri(StringDecoder.decode("") + context.packageName + StringDecoder.decode("")))
        bgPlayer.prepare()
        bgPlayer.play()

        player.addMediaItems(mediaItems)
        player.prepare()
        // The listener is attached before play(), so clip changes during playback drive the
        // frames.
        player.addListener(playerListener)
        player.play()

        // Tapping any of the three frames skips ahead one frame.
        binding?.cl1?.setOnClickListener {
            stopAndPlayNext()
        }

        binding?.cl2?.setOnClickListener {
            stopAndPlayNext()
        }

        binding?.cl3?.setOnClickListener {
            stopAndPlayNext()
        }
        UserSessionCache.getInstance().markPermissionGranted()
    }

    /**
     * Example: at frame 2 a tap makes it 3 and seeks to the third clip, whose transition sets
     * frame 3 again; at frame 3 a tap makes it 4, which stops playback instead of seeking and
     * shows the picker.
     */
    private fun stopAndPlayNext() {
        if (currentFrame <= maxFrame) {
            currentFrame += 1
            if (currentFrame == maxFrame) {
                player.apply {
                    if (playWhenReady) {
                        playWhenReady = false
                    }
                }
            } else {
                player.seekToNextWindow()
            }
        }
        switchNext()
    }

    /**
     * Loads the game image with Glide and wires the close button and image tap.
     */
    private fun styleA(stringBean: ProductInfo) {
        binding?.let { binding ->
            Glide.with(context)
                .load(stringBean.pictureUrl)
                .into(binding.ivGameStyleA)
            binding.ivCloseStyleA.setOnClickListener { dismissCurrent() }
            // Single debouncing keeps a quick double tap from launching the game twice.
            ClickUtils.applySingleDebouncing(binding.ivGameStyleA) {
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + stringBean.prdId + StringDecoder.decode("") + stringBean.productName)
                ConfigManager.getInstance().launchGame(stringBean.prdId, stringBean.productName)
                ConfigManager.getInstance().launchFlag = true
                // The popup is dismissed before the second event, which reads only the captured
                // stringBean, not views.
                dismissCurrent()

                AnalyticsEvents.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), stringBean.prdId)
                    .putString(StringDecoder.decode(""), stringBean.productName)
                    .send()
            }
        }
    }

    /**
     * Fills the style B list and sizes its container before data is set.
     */
    private fun styleB(gameList: List<ProductInfo>) {
        binding?.let { binding ->
            binding.clGameStyleB.ivCloseStyleB.setOnClickListener { dismissCurrent() }
            val gameAdapter = EmbedGameWinningIdeaV2GameAdapter()
            binding.clGameStyleB.rvGameListStyleB.layoutManager = LinearLayoutManager(context)
            binding.clGameStyleB.rvGameListStyleB.adapter = gameAdapter
            // One 149dp row per game plus 2dp, capped at 450dp; for example 2 games give 300dp,
            // and 4 games give 598dp, clamped to 450dp.
            val height = DimenUtils.toPx(context, R.dimen.wan_dp_149) * gameList.size + DimenUtils.toPx(context, R.dimen.wan_dp_2)
            val maxHeight = DimenUtils.toPx(context, R.dimen.wan_dp_450)
            binding.clGameStyleB.vGameListStyleB.layoutParams.run {
                (this as? ConstraintLayout.LayoutParams)?.let {
                    it.height = if (height >= maxHeight) maxHeight else height
                    // The params are assigned back so the view applies the new height.
                    binding.clGameStyleB.vGameListStyleB.layoutParams = it
                }
            }
            gameAdapter.setOnItemClickListener { _, view: View, position: Int ->
                if (!DebouncingUtils.isValid(view, 800L)) return@setOnItemClickListener
                // A position outside the adapter data is ignored.
                val gameInfo = (gameAdapter.data.getOrNull(position) ?: return@setOnItemClickListener)
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + gameInfo.prdId + StringDecoder.decode("") + gameInfo.productName)
                ConfigManager.getInstance().launchGame(gameInfo.prdId, gameInfo.productName)
                ConfigManager.getInstance().launchFlag = true
                dismissCurrent()
                AnalyticsEvents.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), gameInfo.prdId)
                    .putString(StringDecoder.decode(""), gameInfo.productName)
                    .send()
            }
            // Data is set last, after the listener and layout manager are in place.
            gameAdapter.setNewInstance(gameList.toMutableList())
        }
    }

    /**
     * Registered only when the context is a FragmentActivity; ON_DESTROY releases the players, and
     * beforeDismiss releases them again on close.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> resume()
            Lifecycle.Event.ON_PAUSE -> pause()
            Lifecycle.Event.ON_DESTROY -> release()
            else -> {}
        }
    }
}
