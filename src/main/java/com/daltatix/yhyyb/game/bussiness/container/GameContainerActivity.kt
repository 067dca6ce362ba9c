package com.daltatix.yhyyb.game.bussiness.container

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unnamed.AdManager
import unnamed.GameLog
import unnamed.KoinLookup
import unnamed.PageTrackerRegistry
import unnamed.StringDecoder
import unnamed.getKoinTimeStatistician

abstract class GameContainerActivity : AppCompatActivity() {

    private var koinScope: Scope? = null

    var type: String = ""

    private fun createKoinScope() {
        koinScope = getKoin().createScope(toString(), named(StringDecoder.decode("")))
    }

    private fun destroyKoinScope() {
        val scopName = toString()
        scopName.getGameEventQueue()?.clear()
        scopName.getPropsSceneManager()?.release()
        scopName.getKoinTimeStatistician()?.stop()
        KoinLookup.findScope(toString())?.release()
        PageTrackerRegistry.find(toString())?.release()
        koinScope?.close()
        koinScope = null
    }

    private fun openOtherGame(e: GameContainerViewModel.OpenOtherGameEvent) {
        val gameId = e.currentGameRequest.appId
        val gameName = e.currentGameRequest.appName
        val targetGameId = e.targetGameRequest.appId
        val targetGameName = e.targetGameRequest.appName
        GameLog.logger.info(
            StringDecoder.decode("") + gameId + "-" + gameName + StringDecoder.decode("") +
                targetGameId + "-" + targetGameName
        )
        destroyKoinScope()
        createKoinScope()
        removeGlobalCrowdParam()
        onOpenOtherGame(targetGameId, targetGameName)
    }
    
    private fun removeGlobalCrowdParam() {
        AdManager.cleanCrowdParams(StringDecoder.decode(""))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            (toString()).getKoinTimeStatistician()?.markStart()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        removeGlobalCrowdParam()
    }

    override fun onBackPressed() {
        if (gameFragment?.onBackPressed() == false) {
            super.onBackPressed()
            removeGlobalCrowdParam()
        }
    }

    abstract val gameFragment: GameContainerFragment?
    abstract fun onOpenOtherGame(gameAppId: String, gameAppName: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(this, false)
        lifecycleScope.launch {
            GameContainerViewModel.get(this@GameContainerActivity).openOtherGameFlow.collect {
                openOtherGame(it)
            }
        }
        createKoinScope()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyKoinScope()
    }

    companion object {
        @JvmField val TYPE_GAME_SPLASH: String = StringDecoder.decode("")
        @JvmField val TYPE_GAME_NORMAL: String = StringDecoder.decode("")
        @JvmField val TYPE_GAME_TEST: String = StringDecoder.decode("")
        @JvmField val KEY_RUN_TYPE: String = StringDecoder.decode("")
        @JvmField val KEY_GAME_ID: String = StringDecoder.decode("")
        @JvmField val KEY_GAME_NAME: String = StringDecoder.decode("")
        @JvmField val KEY_GAME_TEST_URL: String = StringDecoder.decode("")
    }
}
