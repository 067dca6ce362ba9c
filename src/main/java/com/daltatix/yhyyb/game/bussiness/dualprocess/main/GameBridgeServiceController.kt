/*
 * A single, process-wide ServiceConnection that binds to GameProcessManagerService and holds its
 * GameProcessInterface as remote. connect must be called first, and GameBridgeService.onCreate
 * does this. It binds and registers an SDK state callback that forwards login and gold-exchange
 * state to remote; changes that arrive while remote is null are dropped. remote is set on
 * connection and cleared on disconnection or Binder death. After a death the controller shows a
 * toast, may finish GameBusinessActivity, and binds again.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.GameProcessManagerService
import com.yao.guang.adsource.mediatomsource.GameProcessCallback
import com.yao.guang.adsource.mediatomsource.GameProcessInterface
import com.yao.guang.adsource.mediatomsource.Logger
import com.yao.guang.adsource.mediatomsource.StringResolver

class GameBridgeServiceController private constructor() : ServiceConnection {

    /**
     * Null before the first connection and after a disconnect or death, so every use goes through
     * a safe call.
     */
    private var remote: GameProcessInterface? = null

    /**
     * Each call adds another state callback to the SDK.
     */
    fun connect(context: Context) {
        bindRemote(context)
        GameBusinessSdk.addStateCallback(object : GameProcessCallback {
            override fun onStateChanged(isLogin: Boolean, isGoldExchangeOpen: Boolean) {
                Logger.e(StringResolver.resolve(""))
                remote?.notifyStateChanged(isLogin, isGoldExchangeOpen)
            }
        })
    }

    private fun bindRemote(context: Context) {
        val intent = Intent(context, GameProcessManagerService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later in
        // onServiceConnected.
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    fun isReady(): Boolean {
        // False until connected and false after remote is cleared.
        return remote?.isReady() ?: false
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Logger.e(StringResolver.resolve(""))
        remote = GameProcessInterface.Stub.asInterface(service)
        // Lets the controller notice that the remote process has died and run the rebind in
        // binderDied.
        service?.linkToDeath(deathRecipient, 0)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Logger.e(StringResolver.resolve(""))
        remote = null
    }

    private val deathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            Logger.e(StringResolver.resolve(""))
            remote?.asBinder()?.unlinkToDeath(this, 0)
            remote = null
            // binderDied runs on a Binder thread, but the toast and finishing the activity need
            // the main thread.
            ThreadUtils.runOnUiThread {
                handleDeath(this@GameBridgeServiceController)
            }
        }
    }

    private fun handleDeath(orm: GameBridgeServiceController) {
        ToastUtils.showShort(StringResolver.resolve(""))
        // Finishes the activity only when a config exists and says not to keep it; a null config
        // leaves the activity open.
        if (GameBusinessSdk.getConfig()?.isKeepGameActivity() == false) {
            ActivityUtils.finishActivity(GameBusinessActivity::class.java)
        }
        // Binds again with the SDK's context so a restarted game process reconnects.
        orm.bindRemote(GameBusinessSdk.getContext())
    }


    companion object {
        /**
         * Synchronized lazy creation gives one instance even when it is first read from several
         * threads.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameBridgeServiceController()
        }
    }
}
