/*
 * Every method writes to Logcat only. A null message logs as an empty string, a null tag falls
 * back to TAG, and instance returns this object for Java-style callers.
 */
package unnamed

import android.util.Log

/** Log of the ad and game-business flows (android.util.Log; nothing is uploaded). */
object AdAnalytics {
    private const val TAG = "AdAnalytics"

    val instance: AdAnalytics
        get() = this

    fun log(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    fun log(tag: String?, msg: String?) {
        Log.i(tag ?: TAG, msg ?: "")
    }

    /**
     * debug and logDetail use debug level, the error-named methods use error level, and the rest
     * use info.
     */
    fun debug(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    fun info(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    fun e(msg: String?) {
        Log.e(TAG, msg ?: "")
    }

    fun error(msg: String?) {
        Log.e(TAG, msg ?: "")
    }

    fun logError(msg: String?) {
        Log.e(TAG, msg ?: "")
    }

    fun logDetail(msg: String?) {
        Log.d(TAG, msg ?: "")
    }

    fun logEvent(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    fun trackLog(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    /**
     * Events are prefixed with "event", and track adds the value after a space.
     */
    fun trackEvent(event: String?) {
        Log.i(TAG, "event " + (event ?: ""))
    }

    fun track(event: String?, value: String?) {
        Log.i(TAG, "event " + (event ?: "") + " " + (value ?: ""))
    }
}
