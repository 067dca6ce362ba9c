/*
 * Sets up the game business layer once per process and exposes its configuration, container
 * commands and status fan-out from one singleton. preInit starts Koin with the container module
 * and calls GameLauncher. init then stores the Application, stops early outside the main process,
 * keeps the GameConfig and runs storage, network, MMKV and data setup, each guarded by its own
 * flag. start starts the config's bridge handler once and then calls startData, which runs the
 * TbsInitializer's download-capable init once. Most getters read the stored config and fall back
 * to fixed defaults when none is stored, and the notify methods relay to every registered
 * BridgeCallback.
 */
package com.daltatix.yhyyb.game.bussiness.api

import android.app.Application
import androidx.annotation.MainThread
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.relax.game.utils.net.GameNetSdk
import com.tencent.mmkv.MMKV
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.activity.reset.GameResetActivity
import com.daltatix.yhyyb.game.bussiness.container.gameContainerModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import unnamed.AdConfig
import unnamed.AdLogger
import unnamed.AppEnvironment
import unnamed.BridgeCallback
import unnamed.GameBusinessPrefs
import unnamed.GameConfig
import unnamed.GameLauncher
import unnamed.GameLog
import unnamed.GameStorage
import unnamed.HuaweiAds
import unnamed.LaunchHandler
import unnamed.StringDecryptor
import unnamed.TbsInitListener
import unnamed.TbsInitializer
import unnamed.dispatcher
import unnamed.newScope

object GameBusinessSdk {

    /**
     * Each one-shot flag here and below makes its step run at most once; they are plain vars with
     * no synchronization.
     */
    private var netInited = false
    private var mmkvInited = false
    /**
     * Assigned only by setApplication, so reading application, getApplication or getAppContext
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var app: Application
    /**
     * Stays null until init runs in the main process; every config-backed getter then returns its
     * fallback, for example getAppId returns "" and getVersionCode returns 0.
     */
    private var config: GameConfig? = null
    private var userToken = StringDecryptor.decrypt("")
    private val scope = newScope(dispatcher())
    /**
     * Shared by initData, startData and isEnergyFull, so all three act on the same init state.
     */
    private val sdkController = TbsInitializer()
    private val eventListeners = mutableListOf<TbsInitListener>()
    private val statusCallbacks = mutableListOf<BridgeCallback>()
    private var initialized = false
    private var containerStarted = false
    private var currentGameLocked = false

    val instance: GameBusinessSdk get() = this

    val application: Application
        @JvmName("application") get() = app

    val bridgeHandler: AdConfig?
        @JvmName("bridgeHandler") get() = getBridgeHandler()

    val isAdEnabled: Boolean
        @JvmName("adEnabled") get() = isAdEnabled()

    val appId: String
        @JvmName("appIdValue") get() = getAppId()

    val deviceId: String
        @JvmName("deviceIdValue") get() = getDeviceId()

    val appName: String get() = AppUtils.getAppName()

    private var sdkStarted = false
    private var storageInited = false
    private var dataInited = false

    /**
     * Koin allows only one global start, so this must run once per process, before anything
     * resolves gameContainerModule.
     */
    fun preInit(application: Application) {
        startKoin {
            androidLogger()
            androidContext(application)
            modules(gameContainerModule)
        }
        GameLauncher.launch(application)
    }

    private fun initStorage() {
        if (storageInited) {
            return
        }
        GameStorage.attach(getApplication())
        GameStorage.init(getApplication())
        storageInited = true
    }

    private fun initNet() {
        if (netInited) {
            return
        }

        // The debug flag is read from config, so this relies on init storing config before calling
        // initNet.
        val builder = GameNetSdk.Config()
            .setDebug(isDebugMode())
            .setEnabled(true)
        GameNetSdk.init(builder)
        netInited = true
    }

    private fun initMmkv() {
        if (mmkvInited) {
            return
        }
        // MMKV.initialize returns the storage root directory, which is appended to the log line.
        val id = MMKV.initialize(getApplication())
        AdLogger.log(StringDecryptor.decrypt("") + id)
        mmkvInited = true
    }

    /**
     * containerStarted is set only when a bridge handler exists, so a call made before one is
     * configured leaves it false and a later call tries again; startData runs in both branches.
     */
    fun start(downLoadDirect: Boolean) {
        if (containerStarted) {
            GameLog.e(StringDecryptor.decrypt(""))
        } else {
            getBridgeHandler()?.let {
                it.start()
                containerStarted = true
                GameLog.e(StringDecryptor.decrypt(""))
            }
        }
        startData(downLoadDirect)
    }

    fun startData(downLoadDirect: Boolean) {
        if (!sdkStarted) {
            // The flag is set before the controller call, so a failing init is not retried by
            // later calls.
            sdkStarted = true
            sdkController.initWithOptionalDelay(getApplication(), downLoadDirect)
        }
    }


    /**
     * initialized is set only at the end, so in a secondary process each call re-stores the
     * Application and returns with config still null.
     */
    fun init(application: Application, config: GameConfig) {
        if (initialized) {
            return
        }
        setApplication(application)
        if (!AppEnvironment.isMainProcess(application)) {
            return
        }
        this.config = config
        initStorage()
        initNet()
        initMmkv()
        // Data setup here runs without downloading; startData later passes the downLoadDirect
        // choice.
        initData()
        initialized = true
    }

    fun initData() {
        if (dataInited) return
        sdkController.initWithoutDownload(getApplication())
        dataInited = true
    }

    /**
     * Unlike the other getters, a missing config falls back to a real device id from
     * AppEnvironment instead of a constant.
     */
    fun getDeviceId(): String = config?.getDeviceId() ?: AppEnvironment.getDeviceId()

    fun getAppId(): String = config?.getAppId() ?: ""

    fun getAppKey(): String = config?.getAppKey() ?: ""

    fun getVersionCode(): Int = config?.getVersionCode() ?: 0

    fun isDebugMode(): Boolean = config?.isDebugMode() ?: false

    fun isAdEnabled(): Boolean = config?.isAdEnabled() ?: false

    fun isPayEnabled(): Boolean = config?.isPayEnabled() ?: false

    fun isLoginEnabled(): Boolean = config?.isLoginEnabled() ?: false

    fun getDeviceKey(): String = config?.getDeviceKey() ?: ""

    fun getLuwanTag(): Boolean = config?.isLuwanTag() ?: false

    fun getHuaweiAds(): HuaweiAds? = config?.getHuaweiAds()

    fun launchHandler(): LaunchHandler? = config?.getLaunchHandler()

    fun setApplication(application: Application) {
        this.app = application
    }

    fun getApplication(): Application {
        return app
    }

    fun getAppContext(): Context = app

    fun setCurrentGameLocked(locked: Boolean) {
        currentGameLocked = locked
    }

    fun isContainerReady(): Boolean {
        return GameContainerController.instance.isGameActivityInStack()
    }

    fun setUserToken(token: String) {
        userToken = token
    }

    fun getUserToken(): String {
        return userToken
    }

    /**
     * Has no effect before init stores a config.
     */
    fun setBridgeHandler(handler: AdConfig) {
        config?.setBridgeHandler(handler)
    }

    fun getBridgeHandler(): AdConfig? {
        return config?.getBridgeHandler()
    }

    @MainThread
    fun addListener(listener: TbsInitListener) {
        // Duplicates are allowed, and remove drops only the first matching entry.
        eventListeners.add(listener)
    }

    @MainThread
    fun removeListener(listener: TbsInitListener) {
        eventListeners.remove(listener)
    }

    @MainThread
    fun addCallback(callback: BridgeCallback) {
        statusCallbacks.add(callback)
    }

    @MainThread
    fun removeCallback(callback: BridgeCallback) {
        statusCallbacks.remove(callback)
    }

    /**
     * Returns the live list, not a copy, so later adds and removes show through it.
     */
    fun getListeners(): List<TbsInitListener> = eventListeners

    @MainThread
    fun isEnergyFull(): Boolean = sdkController.isInitialized()

    fun openResetPage() {
        // Does nothing when no activity is on top.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        GameResetActivity.start(topActivity)
    }

    fun getPlayCount(): Int {
        // Read-and-clear: the value is read first, then the counter is reset, so a second call
        // returns what the reset left.
        val counter = GameBusinessPrefs.getDefaultInt()
        GameBusinessPrefs.resetDefaultCounter()
        return counter
    }

    fun sendContainerEvent(eventName: String, params: String) {
        // All three container methods forward to GameContainerController, which decides how each
        // event or command reaches the game page.
        GameContainerController.instance.openGame(eventName, params)
    }

    fun sendContainerCommand(type: String, value: String) {
        GameContainerController.instance.openGameFromTop(type, value)
    }

    fun postToContainer(eventName: String, params: String) {
        GameContainerController.instance.postGameEvent(eventName, params)
    }

    fun updateStatus(key: String, state: Boolean) {
        // Two separate setters, both skipped when config is null.
        config?.setStatusKey(key)
        config?.setStatusState(state)
    }

    @MainThread
    fun notifyProgress(range: Double, label: String) {
        // Callbacks run in registration order; one removing itself during this loop would throw
        // ConcurrentModificationException.
        statusCallbacks.forEach { it.notifyAmount(range, label) }
    }

    @MainThread
    fun notifyStatus(isStrong: Boolean, type: String) {
        statusCallbacks.forEach { it.notifyToggle(isStrong, type) }
    }

    @MainThread
    fun notifyMessage(message: String) {
        statusCallbacks.forEach { it.notifyText(message) }
    }

    @MainThread
    fun notifyResult(success: Boolean, type: String) {
        statusCallbacks.forEach { it.notifyBoolResult(success, type) }
    }

    @MainThread
    fun notifyEnd() {
        statusCallbacks.forEach { it.notifyDone() }
    }

    @MainThread
    fun notifyFlags(
        isTestServer: Boolean,
        noSignEnable: Boolean,
        isPrivacyAgree: Boolean,
        isStartClosed: Boolean,
        startAlertGap: String,
    ) {
        // Each callback gets the five flags unchanged.
        statusCallbacks.forEach {
            it.notifyStatus(
                isTestServer,
                noSignEnable,
                isPrivacyAgree,
                isStartClosed,
                startAlertGap
            )
        }
    }

    fun reportEvent(eventName: String, params: String, result: String) {}

}
