/*
 * Interval's states: idle, ticking, or paused until resume.
 */
package com.biz.base.utils.interval

/** State of an Interval. */
enum class IntervalStatus {
    STATE_IDLE,
    STATE_ACTIVE,
    STATE_PAUSE,
}
