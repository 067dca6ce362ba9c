/*
 * Wraps an ad show as a queued event. It records the start time when it executes and clears that
 * time when the show action reports closure, so the queue can treat a show still open after 10 s
 * as expired.
 */
package com.daltatix.yhyyb.game.bussiness.container.event

import android.app.Activity
import unnamed.GameEvent
import unnamed.GameLog
import unnamed.StringDecoder

class ShowInteractionAdEvent(
    private val activity: Activity,
    private val placement: String,
    private val showAction: (
        Activity,
        String,
        onClosed: () -> Unit,
    ) -> Unit
) : GameEvent() {

    private var shownAtMillis: Long = 0L

    override fun execute(onComplete: () -> Unit) {
        GameLog.log(StringDecoder.decode(""))
        shownAtMillis = System.currentTimeMillis()
        showAction(activity, placement) {
            shownAtMillis = 0L
            onComplete()
        }
    }

    override fun replacesExisting() = false

    override fun matches(other: GameEvent): Boolean {
        return other is ShowInteractionAdEvent
    }

    override fun describe(): String = StringDecoder.decode("")

    /**
     * 是否已过时。[execute] 之前或 [shownAtMillis] 为 0 时视为未过时；
     * 已 [execute] 后超过 10s 未完成即过时。
     */
    fun isExpired(): Boolean = shownAtMillis > 0L &&
            kotlin.math.abs(System.currentTimeMillis() - shownAtMillis) >= 10_000L
}
