/*
 * Shows a speed-pass countdown panel beside a game and turns speed-pass sync results into dialogs.
 * inflateContent attaches the view and subscribes to the event bus; release must follow to
 * unsubscribe and cancel pending work. The time tips are filled once from the refresh request,
 * then repainted on each TimeTickEvent from the session's request. A successful sync picks a
 * dialog by state type, and confirming it calls SpeedPassCallback.resume(true). That call happens
 * at once if the panel is paused, otherwise after a coroutine delay. onPause and the dialog
 * callback share the paused and confirmedWhileHidden flags.
 */
package com.daltatix.yhyyb.game.bussiness.container.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPass2Dialog
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPass3Dialog
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideSpeedPassBinding
import com.yao.guang.adsource.mediatomsource.Analytics
import com.yao.guang.adsource.mediatomsource.DialogCallback
import com.yao.guang.adsource.mediatomsource.EventBusHub
import com.yao.guang.adsource.mediatomsource.GameRequest
import com.yao.guang.adsource.mediatomsource.GameUIBuilder
import com.yao.guang.adsource.mediatomsource.Reporter
import com.yao.guang.adsource.mediatomsource.SpeedPassState
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.TimeTickEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Description: 通关倒计时 UI 容器
 **/
class SpeedPassOutsideGameUIBuilder(
    context: Context, gameId: String, private val listener: SpeedPassCallback,
) : GameUIBuilder(context, gameId) {
    /**
     * Stays true until the first refresh, so only that refresh writes the tips.
     */
    private var pendingUpdate = true
    /**
     * Assigned only in onPause; once true, later dialog confirms resume immediately.
     */
    private var paused = false
    /**
     * True from a confirm made while not paused until the delayed resume runs or onPause takes it
     * over, so resume(true) fires once.
     */
    private var confirmedWhileHidden = false

    private var syncJob: Job? = null
    /**
     * Main-thread scope cancelled in release; jobs launched after that do not run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var binding: WanGameCustomOutsideSpeedPassBinding? = null

    override fun inflateContent(group: ViewGroup, request: GameRequest) {
        // attachToRoot is true, so the inflated view is added to group here.
        binding =
            WanGameCustomOutsideSpeedPassBinding.inflate(LayoutInflater.from(context()), group, true)
        binding?.speedPassTimeTips?.locate()
        binding?.ivMore?.let {
            it.setImageResource(R.mipmap.wan_game_business_img_more)
            ClickUtils.applySingleDebouncing(it) { onMoreClick(request) }
        }
        // Registered after binding is set so tick events can reach the views.
        EventBusHub.getDefault().register(this)
    }

    override fun release() {
        EventBusHub.getDefault().unregister(this)
        cancelSyncJob()
        scope.cancel()
    }

    override fun refresh(request: GameRequest) {
        // Only the first refresh fills the time tips; later updates come from the time ticker
        if (!pendingUpdate) return
        pendingUpdate = false
        // A missing link in the detail chain makes remaining 0L.
        binding?.speedPassTimeTips?.update(
            request.name(),
            request.detail()?.info()?.timer()?.remaining() ?: 0L
        )
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Example: a confirm at 0 s starts a 5000 ms wait; a pause at 2 s cancels it and resumes
        // now, instead of resuming again at 5 s.
        if (confirmedWhileHidden) {
            confirmedWhileHidden = false
            cancelSyncJob()
            listener.resume(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeTickerEvent(event: TimeTickEvent) {
        // With no session, the name is blank and remaining is 0L.
        binding?.speedPassTimeTips?.update(
            session()?.request()?.name() ?: "",
            session()?.request()?.detail()?.info()?.timer()?.remaining() ?: 0L
        )
    }

    override fun onSyncTaskSuccess(gameRequest: GameRequest, state: SpeedPassState) {
        super.onSyncTaskSuccess(gameRequest, state)
        // Type 1 needs cost and timer for the pass-2 dialog, types 2 and 3 share the pass-3
        // dialog, and any other type advances the event queue.
        when (state.type()) {
            1 -> {
                val cost = state.cost()
                val timer = state.timer()
                if (cost == null || timer == null) {
                    // Without cost or timer no dialog opens, and control passes to the next queued
                    // event.
                    eventQueue()?.next()
                    return
                }
                GameSpeedPass2Dialog.show(context(), gameRequest, cost, timer, object : DialogCallback {
                    override fun onConfirm() {
                        // Paused means the panel is already hidden, so there is no reason to wait.
                        if (paused) {
                            listener.resume(true)
                        } else {
                            confirmedWhileHidden = true
                            syncJob = scope.launch {
                                // Waits for the request's delayMillis, or 5000 ms when it is
                                // absent.
                                delay(gameRequest.detail()?.info()?.delayMillis() ?: 5000)
                                Analytics.clear()
                                confirmedWhileHidden = false
                                listener.resume(true)
                            }
                            Analytics.track(StringResolver.resolve(""))
                        }

                    }

                    override fun onDismiss() {
                    }
                })
            }

            // The state type is passed on so one dialog serves both cases.
            2, 3 -> GameSpeedPass3Dialog.show(
                context(),
                gameRequest,
                state.type(),
                object : DialogCallback {
                    override fun onConfirm() {
                        listener.resume(true)
                    }

                    override fun onDismiss() {
                    }

                })

            else -> eventQueue()?.next()
        }
    }

    /**
     * Clears the pending delayed resume and the Analytics state; with no job pending, only
     * Analytics is cleared.
     */
    private fun cancelSyncJob() {
        syncJob?.cancel()
        syncJob = null
        Analytics.clear()
    }

    private fun onMoreClick(request: GameRequest) {
        // Resumes with the default confirmed=false, then reports the request's name and level.
        listener.resume()
        val ext: JSONObject = JSONObject().also {
            it.put(StringResolver.resolve(""), StringResolver.resolve(""))
            it.put(StringResolver.resolve(""), StringResolver.resolve(""))
            it.put(StringResolver.resolve(""), request.name())
            it.put(StringResolver.resolve(""), request.level())
        }
        Reporter.report(StringResolver.resolve(""), ext)
    }

    interface SpeedPassCallback {
        /**
         * Defaults to false; dialog confirm paths pass true.
         */
        fun resume(confirmed: Boolean = false)
    }
}
