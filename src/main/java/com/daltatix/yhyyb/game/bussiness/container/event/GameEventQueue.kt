/*
 * Runs game events for one container tag strictly one at a time. The head of the list is the event
 * in progress, and it stays queued while it runs. eventCompleted removes the head and starts the
 * next one. addEvent and checkShowInteractionTimeout may first drop ShowInteractionAdEvent entries
 * that have timed out, then restart processing. getGameEventQueue resolves the instance from a
 * Koin scope named by the tag.
 */
package com.daltatix.yhyyb.game.bussiness.container.event

import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.util.LinkedList
import unnamed.GameEvent
import unnamed.GameLog
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.StringDecoder

class GameEventQueue(private val gameContainerTag: String) {
    private val eventQueue = LinkedList<GameEvent>()

    /**
     * Looked up on every access, so a tracker registered later is still used; with none, tracking
     * is skipped.
     */
    private val logger: PageTracker? get() = PageTrackerRegistry.get(gameContainerTag)
    /**
     * Read from the bridge handler once, on first use; a missing handler gives false, which turns
     * off every timeout sweep.
     */
    private val isInsertShowForceQueueB by lazy {
        GameBusinessSdk.getBridgeHandler()?.isEnabled(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ) ?: false
    }

    private fun processNextEvent() {
        // Peek rather than poll: the running event stays at the head, so eventCompleted can remove
        // it and addEvent's size check sees the queue as busy.
        val event = eventQueue.peek() ?: return
        logger?.track("${StringDecoder.decode("")}${event.describe()}")
        event.execute { eventCompleted() }
    }

    private fun removeMatchingEvents(newEvent: GameEvent): Boolean {
        val iterator = eventQueue.iterator()
        var removed = false
        while (iterator.hasNext()) {
            val existing = iterator.next()
            if (existing.matches(newEvent)) {
                removed = true
                iterator.remove()
            }
        }
        return removed
    }

    @MainThread
    fun addEvent(event: GameEvent) {
        val fmtQueueBeforeNewEvent = eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }
        // Only events whose replacesExisting is true purge earlier matching entries, before the
        // new event is offered.
        val replaced = if (event.replacesExisting()) removeMatchingEvents(event) else false
        val expired = if (isInsertShowForceQueueB) removeTimedOutShowInteractionAds() else 0
        eventQueue.offer(event)
        logger?.track(
            "${StringDecoder.decode("")}$fmtQueueBeforeNewEvent${StringDecoder.decode("")}" +
                "$replaced${StringDecoder.decode("")}$expired${StringDecoder.decode("")}" +
                "${eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }}"
        )
        // A sweep may have removed the running head, so the new head is started. Otherwise a size
        // of 1 means the queue was idle before this offer. For example, with queue [A], adding B
        // with nothing expired gives size 2, and B waits for A.
        if (expired > 0) {
            logger?.track(StringDecoder.decode(""))
            processNextEvent()
        } else if (eventQueue.size == 1) {
            processNextEvent()
        }
    }

    @MainThread
    fun checkShowInteractionTimeout() {
        val expired = if (isInsertShowForceQueueB) removeTimedOutShowInteractionAds() else 0
        if (expired > 0) {
            logger?.track("${StringDecoder.decode("")}$expired${StringDecoder.decode("")}${eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }}")
            processNextEvent()
        }
    }

    fun clear() {
        eventQueue.clear()
    }

    fun clearAllShowInteractionAdEventInQueue() {
        val fmtBeforeClear = eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }
        val iterator = eventQueue.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() is ShowInteractionAdEvent) {
                iterator.remove()
            }
        }
        logger?.track("${StringDecoder.decode("")}$fmtBeforeClear${StringDecoder.decode("")}${eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }}")
    }

    /**
     * Returns the number removed, so callers know whether the head may have changed.
     */
    private fun removeTimedOutShowInteractionAds(): Int {
        val iterator = eventQueue.iterator()
        var removed = 0
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (event is ShowInteractionAdEvent && event.isExpired()) {
                removed++
                iterator.remove()
            }
        }
        return removed
    }

    /** 插屏广告关闭：超时已移出队列的广告晚到的关闭不结束当前事件 */
    fun showInteractionAdCompleted() {
        if (eventQueue.peek() is ShowInteractionAdEvent) eventCompleted()
    }

    fun eventCompleted() {
        val fmtBeforePop = eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }
        // Polls the head whatever its type; on an empty queue consumed is null and nothing further
        // runs.
        val consumed = eventQueue.poll()
        logger?.track("${StringDecoder.decode("")}$fmtBeforePop${StringDecoder.decode("")}$consumed${StringDecoder.decode("")}${eventQueue.joinToString(StringDecoder.decode("")) { it.describe() }}")
        if (!eventQueue.isEmpty()) {
            processNextEvent()
        }
    }
}

/**
 * Logs and returns null when the tag has no Koin scope or the scope cannot supply a queue; the tag
 * is passed as the constructor parameter.
 */
fun getGameEventQueue(gameContainerTag: String): GameEventQueue? {
    val koin = KoinJavaComponent.getKoin()
    val containerScope = koin.getScopeOrNull(gameContainerTag)
    val gameEventQueue = containerScope?.getOrNull<GameEventQueue> {
        parametersOf(gameContainerTag)
    }
    if (gameEventQueue == null) GameLog.log(StringDecoder.decode(""))
    return gameEventQueue
}
