/*
 * Formats numbers as text with BigDecimal and String.format.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** Texts of money amounts (at most two decimals, no trailing zeros) and of countdowns. */
object NumberFormatter {
    /**
     * The number's own text feeds BigDecimal, so doubles keep their printed digits. Extra decimals
     * are cut, not rounded, and trailing zeros are dropped: 1.239 gives 1.23, 2.50 gives 2.5, and
     * 100 gives 100.
     */
    @JvmStatic
    fun format(value: Number): String =
        BigDecimal(value.toString()).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    /** A remaining time in milliseconds as HH:mm:ss. */
    @JvmStatic
    fun formatUnit(millis: Long): String {
        // Negative times show as 00:00:00. Hours do not wrap, so 3,725,000 ms gives 01:02:05 and
        // 100 hours gives 100:00:00.
        val seconds = millis.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
