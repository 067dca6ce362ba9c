package unnamed

interface BridgeCallback {
    fun onMessage(message: String)

    fun onResult(success: Boolean, message: String)

    fun onValue(value: Double, message: String)

    fun onFinish()

    fun onFlags(first: Boolean, second: Boolean, third: Boolean, fourth: Boolean, message: String)

    fun onStatus(enabled: Boolean, message: String)
}
