/*
 * Metric aggregation interface; its factory builds an implementation from a cache and an optional
 * Looper.
 */
package unnamed

import android.os.Looper
import com.bytedance.applog.aggregation.AggregationImpl

interface MetricsAggregator {


    fun registerCallback(callback: MetricsListener)




    fun openMetric(
        metricsName: String,

        types: Int,

        dimensions: List<String>?,

        interval: List<Number>?
    ): MetricsResult

    companion object {
        /**
         * The flags are distinct powers of two, from 1 to 16, so several can be OR-ed into one
         * Int.
         */
        const val FLAG_ONE: Int = 1

        const val FLAG_TWO: Int = 1 shl 1


        const val FLAG_FOUR: Int = 1 shl 2


        const val FLAG_EIGHT: Int = 1 shl 3


        const val FLAG_SIXTEEN: Int = 1 shl 4

        /**
         * JvmOverloads adds a Java overload that omits looper and passes null.
         */
        @JvmOverloads
        fun createAggregation(
            cache: MetricsCache,

            looper: Looper? = null
        ): MetricsAggregator {
            return AggregationImpl(cache, looper)
        }
    }
}
