/*
 * Tracks how long a game session has run and drives a repeating timer whose ticks post
 * elapsed-time events, feed them to the props scene manager and post play time when the bound
 * config is repeatable. bind stores the config and registers for events, start builds the timer
 * and wires the gate and notifier, and stop tears all of this down. A reference-counted gate,
 * raised by enter and lowered by leave, combines with foreground events in the notifier to pause
 * or resume the timer.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.content.Context
import com.biz.base.utils.interval.Interval
import com.biz.base.utils.interval.IntervalStatus
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BooleanValue
import unnamed.CardInfo
import unnamed.EventBus
import unnamed.ForegroundEvent
import unnamed.GameApi
import unnamed.GameLifecycleEvent
import unnamed.GameLog
import unnamed.GameTimeReport
import unnamed.StringDecoder
import unnamed.resolve
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class GameTimeStatistician {
    private val tag: String = GameTimeStatistician::class.java.simpleName

    /**
     * Set by markStart and again by start; every tick sends it with the current time in a
     * GameTimeReport.
     */
    private var startTime = 0L
    /**
     * Stays zero unless start runs with reporting enabled; it then moves to the time of each
     * play-time post.
     */
    private var lastReportTime = 0L
    private var interval: Interval? = null

    private var gameConfig: CardInfo? = null

    private val gate = ReferenceGate()

    /**
     * Reporting is off whenever no config is bound or the bound config has no inner config.
     */
    private fun isReportEnabled(): Boolean {
        return gameConfig?.config?.isRepeatable() ?: false
    }

    /**
     * Resetting the gate clears its listeners, so they are wired again only when start runs again.
     */
    fun stop() {
        gameConfig = null
        interval?.cancel()
        interval = null
        lastReportTime = 0
        startTime = 0
        EventBus.getDefault().unregister(this)

        gate.reset()
        gameLifecycleAndAdShowNotifier.reset()
    }

    fun bind(gameConfig: CardInfo) {
        this.gameConfig = gameConfig
        EventBus.getDefault().register(this)
    }

    fun markStart() {
        this.startTime = System.currentTimeMillis()
    }

    private fun pause() {
        interval?.pause()
    }

    private fun resume() {
        interval?.resume()
    }

    fun enter(tag: String) {
        GameLog.e(this.tag + StringDecoder.decode("") + tag + StringDecoder.decode("") + gate.isActive())
        // Each enter should be paired with one leave: the gate activates on the first outstanding
        // enter and deactivates when the last one is left.
        gate.acquire()
    }

    fun leave(tag: String) {
        GameLog.e(this.tag + StringDecoder.decode("") + tag + StringDecoder.decode("") + gate.isActive())
        gate.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForegroundEvent) {
        GameLog.e(this.tag + StringDecoder.decode("") + event.isForeground())
        // A foreground event sets the notifier's flag, which pauses the timer through onHide; a
        // background event clears it and resumes the timer only if no gate activity remains.
        if (event.isForeground()) {
            gameLifecycleAndAdShowNotifier.onForeground()
        } else {
            gameLifecycleAndAdShowNotifier.onBackground()
        }
    }

    /**
     * The notifier calls onHide when it enters its started state and onShow when it leaves it, so
     * onHide pauses the timer and onShow resumes it.
     */
    private val gameLifecycleAndAdShowNotifier = GameLifecycleAndAdShowNotifier(
        onShow = {
            GameLog.e(this.tag + StringDecoder.decode(""))
            EventBus.getDefault().post(GameLifecycleEvent(true))
            GameLog.e(this.tag + StringDecoder.decode(""))
            resume()
        },
        onHide = {
            GameLog.e(this.tag + StringDecoder.decode(""))
            EventBus.getDefault().post(GameLifecycleEvent(false))
            GameLog.e(this.tag + StringDecoder.decode(""))
            pause()
        }
    )

    fun start(context: Context) {
        // A timer in the active state is left running, so a repeated start does not create a
        // second timer.
        if (interval?.state == IntervalStatus.STATE_ACTIVE) {
            GameLog.e(tag + StringDecoder.decode(""))
            return
        }
        interval = Interval(-1L, 1000L, TimeUnit.MILLISECONDS, 0L, 1000L)
            .subscribe { _, _ ->
                val nowTime = System.currentTimeMillis()
                val event = GameTimeReport(nowTime, startTime)
                val identify = context.toString()

                getPropsSceneManager(identify)?.submit(event)

                // report
                if (isReportEnabled()) {
                    // With no configured startTime the threshold is 180000 ms; since start sets
                    // lastReportTime to the start time, the first post comes on the first tick at
                    // least 180000 ms later.
                    if (abs(nowTime - lastReportTime) >= (gameConfig?.config?.startTime
                            ?: 180 * 1000L)
                    ) {
                        GameLog.e(tag + StringDecoder.decode(""))
                        gameConfig?.let {
                            // Posts the threshold value itself, not the measured elapsed time.
                            GameApi.postNamedLong(it.name, gameConfig?.config?.startTime ?: 180 * 1000L)
                        }
                        lastReportTime = nowTime

                    }
                }


                resolve(identify)?.release()

                EventBus.getDefault().post(event)
            }
            .finish { _, _ ->
            }
            .start()

        // Overwrites any value set by markStart with the moment the timer starts.
        startTime = System.currentTimeMillis()
        if (isReportEnabled()) {
            lastReportTime =
                startTime
        }


        // These listeners are added before the notifier's in start(gate), so the BooleanValue is
        // posted before the notifier pauses or resumes.
        gate.onDeactivate {
            GameLog.e(tag + StringDecoder.decode(""))
            EventBus.getDefault().post(BooleanValue(true))
        }
        gate.onActivate {
            GameLog.e(tag + StringDecoder.decode(""))
            EventBus.getDefault().post(BooleanValue(false))
        }

        gameLifecycleAndAdShowNotifier.start(gate)
    }

    companion object {
        const val INTERVAL_MS: Long = 1000L
    }

    object Constants {
        @JvmField
        val PRIMARY: String = StringDecoder.decode("")

        @JvmField
        val SECONDARY: String = StringDecoder.decode("")

        @JvmField
        val TERTIARY: String = StringDecoder.decode("")
    }

    /**
     * Counts nested acquire and release calls and fires listeners only on the edges between zero
     * and nonzero outstanding holds.
     */
    class ReferenceGate {
        private var activeCount = 0
        private var active = false

        private val deactivateListeners = mutableListOf<(ReferenceGate) -> Unit>()
        private val activateListeners = mutableListOf<(ReferenceGate) -> Unit>()

        fun isActive(): Boolean {
            return this.active
        }

        fun acquire() {
            // Example: acquire, acquire raises the count to 2 but activates once; release leaves
            // it at 1 with no callback, and a second release reaches 0 and fires the deactivate
            // listeners.
            if (++this.activeCount > 0) {
                if (!this.active) {
                    this.active = true
                    activateListeners.forEach {
                        it.invoke(this)
                    }
                }
            }
        }

        fun release() {
            // An unmatched release is ignored and clamps the count at zero instead of going
            // negative.
            if (this.activeCount <= 0) {
                this.activeCount = 0
                return
            }

            if (--this.activeCount > 0) {
                return
            }

            if (this.active) {
                this.active = false
                deactivateListeners.forEach {
                    it.invoke(this)
                }
            }
        }

        fun onDeactivate(event: (ReferenceGate) -> Unit): ReferenceGate {
            deactivateListeners.add(event)
            return this
        }

        fun onActivate(event: (ReferenceGate) -> Unit): ReferenceGate {
            activateListeners.add(event)
            return this
        }

        fun reset() {
            activeCount = 0
            active = false

            deactivateListeners.clear()
            activateListeners.clear()
        }
    }

    /**
     * Merges the foreground flag and the gate's active state, calling onHide once when either
     * becomes true and onShow once when both are false again.
     */
    class GameLifecycleAndAdShowNotifier(
        private val onShow: (GameLifecycleAndAdShowNotifier) -> Unit,
        private val onHide: (GameLifecycleAndAdShowNotifier) -> Unit,
    ) {
        private var started = false
        private var foreground = false
        private var adShowing = false

        private fun tryStart() {
            if (started) {
                return
            }
            if (adShowing || foreground) {
                started = true
                onHide.invoke(this)
            }
        }

        private fun tryStop() {
            if (!started) {
                return
            }
            // Stays started while either source is still set, so one source clearing alone does
            // not resume.
            if (adShowing || foreground) {
                return
            }
            started = false
            onShow.invoke(this)
        }

        fun onForeground() {
            foreground = true
            tryStart()
        }

        fun onBackground() {
            foreground = false
            tryStop()
        }

        /**
         * Maps gate activation and deactivation onto the adShowing flag; listeners accumulate on
         * each call.
         */
        fun start(gate: ReferenceGate) {
            gate.onDeactivate {
                adShowing = false
                tryStop()
            }
            gate.onActivate {
                adShowing = true
                tryStart()
            }
        }

        /**
         * Clears only the flags; the gate's listeners are removed separately by
         * ReferenceGate.reset in stop.
         */
        fun reset() {
            started = false
            foreground = false
            adShowing = false
        }
    }
}
