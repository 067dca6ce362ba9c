/*
 * Declares the callbacks a bridge uses to report text, boolean, numeric, four-flag status and
 * toggle results, plus completion.
 */
package unnamed

interface BridgeCallback {
    fun notifyText(message: String)

    fun notifyBoolResult(success: Boolean, message: String)

    fun notifyAmount(value: Double, message: String)

    fun notifyDone()

    fun notifyStatus(first: Boolean, second: Boolean, third: Boolean, fourth: Boolean, message: String)

    fun notifyToggle(enabled: Boolean, message: String)
}
