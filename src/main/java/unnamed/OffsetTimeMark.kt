/*
 * Time mark shifted by a fixed offset; plus returns a new mark with the offsets summed and leaves
 * this one unchanged.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@ExperimentalTime
public class OffsetTimeMark private constructor(val mark: TimeMark, val offset: Duration) : TimeMark() {
    /**
     * Example: if the wrapped mark reports 5 s elapsed and offset is 2 s, this reports 3 s.
     */
    override fun elapsedNow(): Duration =
        mark.elapsedNow() - offset

    override fun plus(duration: Duration): TimeMark =
        OffsetTimeMark(mark, offset + duration)
}
