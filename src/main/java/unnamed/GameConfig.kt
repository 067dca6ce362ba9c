/*
 * Holds the settings the host passes to the game SDK. Constructor values are fixed and read back
 * through getters, while the bridge handler and the status key and state are set afterwards
 * through setters. Every constructor value has a default, so a host passes only what it uses: ids
 * default to empty strings, versionCode to 0, switches to false, and deviceId and the two optional
 * services to null.
 */
package unnamed

/** What the host app hands the game SDK at init (GameBusinessSdk.init): its ids, switches and bridge handler. */
class GameConfig(
    private val appId: String = "",
    private val appKey: String = "",
    private val deviceId: String? = null,
    private val versionCode: Int = 0,
    private val debugMode: Boolean = false,
    private val adEnabled: Boolean = false,
    private val payEnabled: Boolean = false,
    private val loginEnabled: Boolean = false,
    private val deviceKey: String = "",
    private val luwanTag: Boolean = false,
    private val huaweiAds: HuaweiAds? = null,
    private val launchHandler: LaunchHandler? = null,
) {
    /**
     * Null until setBridgeHandler runs, so callers of getBridgeHandler must handle null.
     */
    private var bridgeHandler: AdConfig? = null
    private var statusKey: String = ""
    private var statusState: Boolean = false

    fun getAppId(): String = appId
    fun getAppKey(): String = appKey
    fun getDeviceId(): String? = deviceId
    fun getVersionCode(): Int = versionCode
    fun isDebugMode(): Boolean = debugMode
    fun isAdEnabled(): Boolean = adEnabled
    fun isPayEnabled(): Boolean = payEnabled
    fun isLoginEnabled(): Boolean = loginEnabled
    fun getDeviceKey(): String = deviceKey
    fun isLuwanTag(): Boolean = luwanTag
    fun getHuaweiAds(): HuaweiAds? = huaweiAds
    fun getLaunchHandler(): LaunchHandler? = launchHandler

    fun setBridgeHandler(handler: AdConfig) {
        bridgeHandler = handler
    }

    fun getBridgeHandler(): AdConfig? = bridgeHandler

    fun setStatusKey(key: String) {
        statusKey = key
    }

    fun setStatusState(state: Boolean) {
        statusState = state
    }
}
