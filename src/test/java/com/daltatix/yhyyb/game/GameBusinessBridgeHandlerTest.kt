package com.daltatix.yhyyb.game

import android.view.View
import android.view.ViewGroup
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GamePage
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameExitMoreDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GameBusinessBridgeHandlerTest : AppSandbox() {

    private fun findDialog(root: View): GameExitMoreDialog? {
        if (root is GameExitMoreDialog) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findDialog(root.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun exitFromTheGamesExitDialogFinishesTheGamePageThroughTheAppsHandler() {
        assertTrue(GameBusinessSdk.bridgeHandler is GameBusinessBridgeHandler)

        val url = "https://game.example/g1/index.html"
        backend.answer("""{"code":0,"msg":"","data":{"":"$url"}}""")
        val page = GamePage.open()
        page.play("g1")
        waitFor { page.shadow.lastLoadedUrl == url }
        page.js("finishGameLaunch")
        waitFor { page.fragment.bGameLoaded }
        page.activity.onBackPressed()
        assertFalse(page.activity.isFinishing)

        findDialog(page.activity.window.decorView)!!.findViewById<View>(R.id.tvExit)!!.performClick()
        assertTrue(page.activity.isFinishing)
    }
}
