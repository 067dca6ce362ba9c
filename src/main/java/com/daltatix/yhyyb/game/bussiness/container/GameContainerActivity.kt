/*
 * Gives each game screen its own Koin scope, named by the activity's toString(), and manages that
 * scope's lifetime. The scope is created in onCreate and torn down in onDestroy. It is also
 * rebuilt when the view model's openOtherGameFlow emits. Teardown first shuts down the
 * per-instance objects found under that name, then closes the scope. Switching games then clears
 * crowd params and hands the target id and name to the subclass through onOpenOtherGame.
 */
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
import unnamed.GameTimeStatisticianRegistry
import unnamed.KoinLookup
import unnamed.PageTrackerRegistry
import unnamed.StringDecoder

abstract class GameContainerActivity : AppCompatActivity() {

    private var koinScope: Scope? = null

    var type: String = ""

    private fun createKoinScope() {
        // Using toString() as the scope id ties every later lookup by that same string to this
        // activity instance.
        koinScope = getKoin().createScope(toString(), named(StringDecoder.decode("")))
    }

    private fun destroyKoinScope() {
        // Each lookup is null-safe, so an object never created for this id is simply skipped; the
        // scope itself is closed last.
        val scopName = toString()
        getGameEventQueue(scopName)?.clear()
        getPropsSceneManager(scopName)?.reset()
        GameTimeStatisticianRegistry.get(scopName)?.stop()
        KoinLookup.findScope(toString())?.release()
        PageTrackerRegistry.find(toString())?.release()
        koinScope?.close()
        koinScope = null
    }

    private fun openOtherGame(e: GameContainerViewModel.OpenOtherGameEvent) {
        val gameId = e.currentGameRequest.name
        val gameName = e.currentGameRequest.tag
        val targetGameId = e.targetGameRequest.name
        val targetGameName = e.targetGameRequest.tag
        GameLog.logger.info(
            StringDecoder.decode("") + gameId + "-" + gameName + StringDecoder.decode("") +
                targetGameId + "-" + targetGameName
        )
        // The old scope must be closed before a new one is created under the same toString() id.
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
            // Each touch-down calls markStart on the statistician registered for this instance.
            GameTimeStatisticianRegistry.get(toString())?.markStart()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        removeGlobalCrowdParam()
    }

    override fun onBackPressed() {
        // The fragment sees the back press first. Only when it does not return true, including
        // when there is no fragment, does the activity go back and clear crowd params.
        if (getGameFragment()?.onBackPressed() != true) {
            super.onBackPressed()
            removeGlobalCrowdParam()
        }
    }

    abstract fun getGameFragment(): GameContainerFragment?
    abstract fun onOpenOtherGame(gameAppId: String, gameAppName: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarVisibility(this, false)
        // Collection is tied to lifecycleScope, so it stops once the activity is destroyed.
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
