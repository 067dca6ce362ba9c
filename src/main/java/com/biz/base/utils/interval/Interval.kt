/*
 * Runs a repeating count on the main looper. start posts one Runnable, which on each run hands the
 * current count to every subscriber, then either stops at end or steps by one and posts itself
 * again after period. state gates that Runnable, so pause and cancel remove the pending post and
 * change state, while resume posts it again. life ties cancel to an activity's destruction, and
 * all callbacks run on the main thread in the order they were registered.
 */
package com.biz.base.utils.interval

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.concurrent.TimeUnit

/**
 * A ticker on the main thread: counts from [start] towards [end] (down when end < start, up
 * otherwise; end = -1 never ends), one step every [period] [unit] after [initialDelay].
 * subscribe gets every count, finish the last one.
 */
class Interval @JvmOverloads constructor(
    private val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0,
    private val initialDelay: Long = 0,
) {
    var state: IntervalStatus = IntervalStatus.STATE_IDLE
        private set

    private var count = start
    private val subscribers = ArrayList<(Interval, Long) -> Unit>()
    private val finishers = ArrayList<(Interval, Long) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (state != IntervalStatus.STATE_ACTIVE) return
            subscribers.forEach { it.invoke(this@Interval, count) }
            // With start 10 and end 7, the counts 10, 9, 8 and 7 are delivered, then finishers get
            // 7 and the chain stops. An end equal to start finishes on the first tick.
            if (end != -1L && count == end) {
                state = IntervalStatus.STATE_IDLE
                finishers.forEach { it.invoke(this@Interval, count) }
                return
            }
            // Direction comes from the constructor's start, not from count. An end of -1 always
            // counts up; for example, start 5 gives 5, 6, 7 and onward.
            if (end != -1L && end < start) count-- else count++
            handler.postDelayed(this, unit.toMillis(period))
        }
    }

    fun subscribe(block: (Interval, Long) -> Unit): Interval = apply { subscribers.add(block) }

    fun finish(block: (Interval, Long) -> Unit): Interval = apply { finishers.add(block) }

    fun start(): Interval = apply {
        // Calling start while active does nothing. From pause or idle it starts over at start.
        if (state == IntervalStatus.STATE_ACTIVE) return this
        state = IntervalStatus.STATE_ACTIVE
        count = start
        // Any pending tick is cleared first, so a restart never runs two chains at once.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, unit.toMillis(initialDelay))
    }

    /**
     * Stops without calling finishers; count is kept until the next start resets it.
     */
    fun cancel() {
        handler.removeCallbacks(tick)
        state = IntervalStatus.STATE_IDLE
    }

    fun pause() {
        if (state != IntervalStatus.STATE_ACTIVE) return
        handler.removeCallbacks(tick)
        state = IntervalStatus.STATE_PAUSE
    }

    fun resume() {
        if (state != IntervalStatus.STATE_PAUSE) return
        state = IntervalStatus.STATE_ACTIVE
        // The resumed step waits a full period, however much of the period was left when paused.
        handler.postDelayed(tick, unit.toMillis(period))
    }

    /** Cancels the interval when the activity is destroyed. */
    fun life(activity: FragmentActivity): Interval = apply {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
    }
}
