/*
 * A text view that counts down the remaining ad-free time once per second. show cancels any
 * earlier countdown, stores the milliseconds, and starts an Interval that calls intervalUpdateTime
 * on each tick and intervalFinishTime at the end. The Interval is bound to the activity lifecycle
 * when the context is a FragmentActivity. Each tick subtracts 1000 ms and rewrites the text, and
 * the finish callback hides the view.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.biz.base.utils.interval.Interval
import java.util.concurrent.TimeUnit
import unnamed.StringDecoder

class GameAdFreeTimeTips @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        visibility = GONE
    }

    companion object {
        private const val INTERVAL_PERIOD: Long = 1000
    }

    private var interval: Interval? = null

    /**
     * Remaining time in milliseconds, reset to 0 on cancel and on finish.
     */
    private var remainSkipAdMillis = 0L

    fun show(remainSkipAdMillis: Long) {
        cancelInterval()
        // cancelInterval has already hidden the view, so zero or negative input leaves it hidden.
        if (remainSkipAdMillis <= 0) return
        visibility = VISIBLE
        this.remainSkipAdMillis = remainSkipAdMillis
        text = StringDecoder.decode("") + formatDuration()
        // Integer division drops a partial second: 2500 ms gives 2.
        interval = Interval(
            0, 1, TimeUnit.SECONDS, remainSkipAdMillis / 1000
        ).subscribe { _, _ ->
            intervalUpdateTime()
        }.also {
            if (context is FragmentActivity) {
                it.life(context as FragmentActivity)
            }
        }.finish { _, _ ->
            intervalFinishTime()
        }.start()
    }

    private fun cancelInterval() {
        remainSkipAdMillis = 0L
        interval?.cancel()
        interval = null
        visibility = GONE
    }

    private fun intervalFinishTime() {
        remainSkipAdMillis = 0L
        interval = null
        visibility = GONE
    }

    private fun intervalUpdateTime() {
        val finishTime = remainSkipAdMillis - INTERVAL_PERIOD
        // Clamped at 0 so the display never shows a negative time.
        remainSkipAdMillis = if (finishTime <= 0) 0 else finishTime
        text = StringDecoder.decode("") + formatDuration()
    }

    private fun formatDuration(): String {
        // Example: 3725000 ms is 3725 s, which gives hour 1, lessMinute 2 and lessSecond 5.
        // Without hours only minutes and seconds are formatted, so 125000 ms gives 2 and 5.
        val second = remainSkipAdMillis / 1000
        val minute = second / 60
        val hour = minute / 60
        val lessSecond = second % 60
        val lessMinute = minute % 60
        val lessHour = hour
        return if (lessHour > 0) {
            String.format(StringDecoder.decode(""), lessHour, lessMinute, lessSecond)
        } else {
            String.format(StringDecoder.decode(""), lessMinute, lessSecond)
        }
    }
}
