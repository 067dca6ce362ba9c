/*
 * Holds a swappable checker built around one shared task. That task reads manager.i() and passes
 * the result to manager.g only when it is non-null.
 */
package unnamed

import com.bytedance.applog.exposure.ExposureCheckType
import com.bytedance.applog.exposure.ViewExposureManager

class ExposureTracker(@JvmField val manager: ViewExposureManager) {
    @JvmField
    var checker: ExposureChecker

    @JvmField
    val checkTask = Runnable {
        val activity = manager.i()
        if (activity != null) {
            manager.g(activity)
        }
    }

    init {
        checker = SimpleExposureChecker(checkTask)
    }

    /**
     * Each call installs a new checker instance. Only THROTTLE picks the throttled variant; null
     * or any other type falls back to the simple one.
     */
    fun setCheckType(type: ExposureCheckType?) {
        checker = if (type == ExposureCheckType.THROTTLE) {
            ThrottledExposureChecker(checkTask)
        } else {
            SimpleExposureChecker(checkTask)
        }
    }
}
