/*
 * Sets up the game process once. initial stores the application and config, then gives WebView a
 * per-process data-directory suffix. It then starts AppInitializer with the application as Koin's
 * Android context plus gameProcessModules, initializes utilcode and MMKV, and finally configures
 * GameProcessManager. configureProcess reads the lateinit application, so initial must run before
 * any outside call to it.
 */
package com.daltatix.yhyyb.game.bussiness.api

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.gameProcessModules
import com.yao.guang.adsource.mediatomsource.AppInitializer
import com.yao.guang.adsource.mediatomsource.GameProcessConfig
import com.yao.guang.adsource.mediatomsource.GameProcessManager
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.e

object GameBusinessGameProcessSdk {

    lateinit var application: Application
    private val processManager = GameProcessManager()
    private var config: GameProcessConfig? = null
    private var initialized = false

    /**
     * Until initial stores a config, both flags read false.
     */
    val isLoggable: Boolean get() = config?.isLoggable ?: false

    val isDebuggable: Boolean get() = config?.isDebuggable ?: false

    fun initial(application: Application, config: GameProcessConfig) {
        // A second call is ignored even if it carries a different config.
        if (initialized) return
        this.application = application
        // Suffixing with the process name keeps this process's WebView data separate from that of
        // other processes.
        WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(application))
        this.config = config
        AppInitializer.start {
            e()
            androidContext(application)
            i(gameProcessModules)
        }
        Utils.init(application)
        MMKV.initialize(application)
        configureProcess(false)
        // The flag is set only after every step succeeds, so if any step throws, a later call
        // reruns the whole sequence.
        initialized = true
    }

    fun configureProcess(isCompatNotComplete: Boolean) {
        processManager.configure(application, isCompatNotComplete)
    }

}
