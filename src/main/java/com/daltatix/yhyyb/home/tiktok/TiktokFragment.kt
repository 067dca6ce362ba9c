/*
 * Shows game cards in a vertical ViewPager2 and keeps video playback tied to the selected page
 * through PlayerManager. Requests come from lazyInitData, the empty-state retry and load-more, and
 * all of them go through fetchTiktokList. The LiveData observer appends each batch. On the first
 * batch it picks the empty or content state, and for every batch it ends or completes load-more.
 * Page changes record currentSelectedPosition and hand off playback with playPosition. The isPause
 * flag, set in onPause and cleared in onResume, decides whether playPosition calls the player or
 * only records the position for onSecondaryResume.
 */
package com.daltatix.yhyyb.home.tiktok

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.biz.base.page.ViewPagerLazyFragment
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageTiktokBinding
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLogger
import unnamed.PlayerManager
import unnamed.ReportLogger
import unnamed.StringDecoder
import unnamed.TiktokLoadMoreView
import unnamed.UserSessionCache
import unnamed.VideoEvent

class TiktokFragment : ViewPagerLazyFragment<PageTiktokBinding>() {
    
    /**
     * Internal so TiktokCoverCallback can call tiktokLikeOrCancel on it.
     */
    internal val tiktokViewModel by lazy { ViewModelProvider(this)[TiktokViewModel::class.java] }
    private val tiktokListAdapter by lazy { TiktokListAdapter(TiktokCoverCallback(this)) }
    
    /**
     * Set to -1 until a page is known. It becomes 0 on the first non-empty batch and follows every
     * page selection, and onSecondaryResume replays it when no player is active.
     */
    private var currentSelectedPosition = -1
    /**
     * playPosition reads this flag only when its delayed block runs, not when it is called.
     */
    private var isPause = false
    
    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageTiktokBinding {
        return PageTiktokBinding.inflate(inflater, container, false)
    }
    
    private fun onItemExposure(position: Int) {
        // Out-of-range positions do nothing; for example, position 0 on an empty adapter logs no
        // exposure.
        if (position in 0 until tiktokListAdapter.data.size) {
            val item = tiktokListAdapter.data[position]
            AdLogger.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putInt(StringDecoder.decode(""), item.id)
                .also { evb -> item.product?.let { p ->
                    evb.putString(StringDecoder.decode(""), p.prdId)
                        .putString(StringDecoder.decode(""), p.productName)
                        .putInt(StringDecoder.decode(""), p.iconPictureId)
                        .putString(StringDecoder.decode(""), p.iconPictureName)
                }}
                .send()
        }
    }
    
    private fun playPosition(position: Int) {
        // The lookup runs 50 ms later. If the page's holder is not laid out by then,
        // findViewHolderForAdapterPosition returns null and nothing happens.
        binding.vpTiktok.postDelayed({
            if (isPause) {
                // While paused, only the position is stored, so onSecondaryResume can replay it.
                currentSelectedPosition = position
            } else {
                // 通过ViewPager2内部的RecyclerView找到该位置的ViewHolder
                val recyclerView = binding.vpTiktok.getChildAt(0) as? RecyclerView
                val targetVh = recyclerView?.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                if (targetVh != null) {
                    // 获取播放器组件
                    val playerWidget = targetVh.getViewOrNull<TiktokCoverVideoPlayer>(R.id.videoPlayer)
                    // Nothing is called if the holder has no videoPlayer view.
                    playerWidget?.a0()
                }
            }
        }, 50)
    }
    
    private fun requestTiktokList() {
        binding.statusLayout.showLoading()
        tiktokViewModel.fetchTiktokList()
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        tiktokViewModel.tiktokListLiveData.observe(this) { list ->
            val isFirstBatch = tiktokListAdapter.data.isEmpty()
            // The emptiness check has to run before addData, because it is what marks this batch
            // as the first.
            tiktokListAdapter.addData(list)
            if (isFirstBatch) {
                if (list.isNotEmpty()) {
                    binding.statusLayout.showLastChild()
                    currentSelectedPosition = 0
                    // post defers the first play until the pager has handled the new items, and
                    // playPosition then adds its own 50 ms delay on top.
                    binding.vpTiktok.post{
                        playPosition(0)
                        onItemExposure(0)
                    }
                    
                    // The check runs before the increment, so any later first batch skips the
                    // guide while hasDailyCounter stays true.
                    if (!UserSessionCache.getInstance().hasDailyCounter()) {
                        UserSessionCache.getInstance().incrementDailyCounter()
                        binding.laGuide.visibility = View.VISIBLE
                        binding.laGuide.playAnimation()
                        binding.laGuide.setOnTouchListener { v, event ->
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                if (v.visibility == View.VISIBLE) {
                                    binding.laGuide.visibility = View.GONE
                                    binding.laGuide.pauseAnimation()
                                    binding.laGuide.cancelAnimation()
                                }
                            }
                            // Returning false leaves the down event unconsumed after the guide is
                            // hidden.
                            false
                        }
                    }
                    
                } else {
                    // The empty state's retry listener from initView calls requestTiktokList
                    // again.
                    binding.statusLayout.showEmpty()
                }
            }
            // An empty batch ends load-more, and any non-empty batch completes it so the next
            // load-more can fire.
            if (list.isEmpty()) {
                tiktokListAdapter.loadMoreModule.loadMoreEnd()
            } else {
                tiktokListAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }
    
    override fun initView() {
        binding.statusLayout.setEmptyRetryListener {
            requestTiktokList()
        }
        binding.vpTiktok.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.vpTiktok.adapter = tiktokListAdapter
        // Keeps one neighbouring page on each side attached, so the next holder usually exists
        // when it is selected.
        binding.vpTiktok.offscreenPageLimit = 1
        binding.vpTiktok.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentSelectedPosition = position
                // 本页有视频在播放且选中位置变化时，释放旧视频并播放新位置
                val playingPos = PlayerManager.getInstance().playingPosition
                // Playback is handed off only when a player with this page's tag is playing.
                // Otherwise, for example after releaseAll, swiping only records the position, and
                // no exposure is logged.
                if (playingPos >= 0 && PlayerManager.getInstance().playingTag == StringDecoder.decode("")) {
                    if (position != playingPos) {
                        PlayerManager.releaseAll()
                        playPosition(position)
                        onItemExposure(position)
                    }
                }
            }
        })
        tiktokListAdapter.loadMoreModule.apply {
            // Load-more fires when the last item comes into view.
            preLoadNumber = 1
            loadMoreView = TiktokLoadMoreView()
            setOnLoadMoreListener {
                ReportLogger.report(StringDecoder.decode(""), StringDecoder.decode(""))
                tiktokViewModel.fetchTiktokList()
            }
        }
    }
    
    override fun lazyInitData() {
        super.lazyInitData()
        // The first request waits until the lazy base class calls lazyInitData, not initData.
        requestTiktokList()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered before the view is created and unregistered in onDestroyView, so events only
        // arrive while the view exists.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Releasing here keeps no player alive past the pager's views.
        PlayerManager.releaseAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VideoEvent) {
        ReportLogger.report(StringDecoder.decode(""), StringDecoder.decode(""))
        // Every VideoEvent releases all players, including the current page's. Playback restarts
        // only through a later page change or onSecondaryResume.
        PlayerManager.releaseAll()
    }
    
    override fun onPause() {
        super.onPause()
        isPause = true
        // This pauses rather than releases, so a playingPosition can remain for onSecondaryResume
        // to unpause.
        PlayerManager.pause()
    }
    
    override fun onResume() {
        super.onResume()
        isPause = false
    }
    
    override fun onSecondaryResume() {
        super.onSecondaryResume()
        // A remaining playingPosition means a paused player can be resumed. Otherwise the last
        // selected page is played from scratch, for example after a VideoEvent released
        // everything.
        if (PlayerManager.getInstance().playingPosition >= 0) {
            ReportLogger.report(StringDecoder.decode(""), StringDecoder.decode(""))
            PlayerManager.setPaused(false)
        } else if (currentSelectedPosition >= 0) {
            ReportLogger.report(StringDecoder.decode(""), StringDecoder.decode(""))
            playPosition(currentSelectedPosition)
        }
    }
}
