package com.daltatix.yhyyb.game.bussiness.activity

import android.app.Activity
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity
import com.daltatix.yhyyb.game.bussiness.container.GameExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.fragment.GameBusinessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import unnamed.CardInfo
import unnamed.OutsideGameUIBuilder

/** A game page as the app opens it, and what the page calls through its JS bridge. */
class GamePage(val controller: ActivityController<GameBusinessActivity>) {
    val activity: GameBusinessActivity = controller.get()
    val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GameBusinessFragment
    val web: WebView get() = fragment.mWebView!!.getChildAt(0) as WebView
    val shadow: ShadowWebView get() = shadowOf(web)

    /**
     * The card the app hands the page carries the game id under a hidden key that every other extra
     * shares (""), so the page is given its game here through the same entry, the proxy's dispatch.
     */
    fun play(gameId: String) =
        fragment.bridgeInterfaceProxy.dispatch(GameContainerActivity.TYPE_GAME_NORMAL, CardInfo.create(gameId, "Game $gameId"))

    /** Calls a bridge method as the page's script does (window._dsbridge.call); returns the sync answer. */
    fun js(method: String, data: String = "{}", callback: String? = null): String {
        val bridge = shadow.getJavascriptInterface("_dsbridge")
        val args = """{"data":$data${if (callback != null) ""","_dscbstub":"$callback"""" else ""}}"""
        return bridge.javaClass.getMethod("call", String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, method, args) as String
    }

    companion object {
        /** Opens the game page from the screen on top, as the home lists do (ConfigManager.launchGame). */
        fun open(): GamePage {
            val app = RuntimeEnvironment.getApplication()
            Robolectric.buildActivity(Activity::class.java).setup()
            GameContainerController.instance.openGame(GameContainerActivity.TYPE_GAME_NORMAL, "")
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(GameBusinessActivity::class.java.name, intent.component!!.className)
            return GamePage(Robolectric.buildActivity(GameBusinessActivity::class.java, intent).setup())
        }
    }
}

class GameBusinessActivityTest : AppSandbox() {

    private val url = "https://game.example/g1/index.html"

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun openGameLoadsTheGameUrlFromItsConfig() {
        backend.answer("""{"code":0,"msg":"","data":{"":"$url"}}""")
        val page = GamePage.open()
        assertTrue(page.fragment.mWebView!!.parent === page.activity.findViewById<View>(R.id.webviewContainer))
        // the id the app hands on reads as "" (hidden keys): no game, nothing asked
        assertTrue(backend.requests().isEmpty())

        page.play("g1")
        waitFor { page.shadow.lastLoadedUrl == url }
        assertTrue(backend.requests().first().contains("\"name\":\"g1\""))
        assertEquals("g1", page.fragment.bridgeInterfaceProxy.currentGame!!.name)
        assertTrue(page.fragment.uiBuilder is OutsideGameUIBuilder)
    }

    @Test
    fun configErrorLoadsNothingAndTheNextRequestLoads() {
        backend.answer("""{"code":500,"msg":"server busy","data":null}""")
        val page = GamePage.open()
        page.play("g1")
        waitFor { backend.requests().isNotEmpty() }
        // let the failed answer come back and be handled before the backend answers otherwise
        try { waitFor(2000) { false } } catch (e: AssertionError) {}
        assertNull(page.shadow.lastLoadedUrl)
        assertNull(page.fragment.bridgeInterfaceProxy.currentGame)

        backend.answer("""{"code":0,"msg":"","data":{"":"$url"}}""")
        page.play("g1")
        waitFor { page.shadow.lastLoadedUrl == url }
    }

    @Test
    fun pageLoadErrorShowsTheErrorViewWhoseRetryReloads() {
        backend.answer("""{"code":0,"msg":"","data":{"":"$url"}}""")
        val page = GamePage.open()
        page.play("g1")
        waitFor { page.shadow.lastLoadedUrl == url }
        val client = page.shadow.webViewClient
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(this@GameBusinessActivityTest.url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        fun loadFails() {
            client.onPageStarted(page.web, url, null)
            client.onReceivedError(page.web, request, error)
            client.onPageFinished(page.web, url)
        }
        // the run type is a hidden string, so it reads as the splash type: a first load that fails
        // hands the exit to the app's handler and shows no error view; a later one does
        loadFails()
        assertNull(page.fragment.requireView().findViewById<View>(R.id.ivRetry))
        loadFails()
        val retry = page.fragment.requireView().findViewById<View>(R.id.ivRetry)!!
        assertTrue(retry.isShown)

        retry.performClick()
        assertEquals(1, page.shadow.reloadInvocations)
        client.onPageStarted(page.web, url, null)
        client.onPageFinished(page.web, url)
        assertFalse(retry.isShown)
    }

    @Test
    fun backLeavesBeforeTheGameStartsAndOffersTheExitDialogAfter() {
        backend.answer("""{"code":0,"msg":"","data":{"":"$url"}}""")
        val early = GamePage.open()
        early.activity.onBackPressed()
        assertTrue(early.activity.isFinishing)

        val page = GamePage.open()
        page.play("g1")
        waitFor { page.shadow.lastLoadedUrl == url }
        page.js("finishGameLaunch")
        waitFor { page.fragment.bGameLoaded }
        page.activity.onBackPressed()
        // the shortcut button pins the game's shortcut, and the page stays
        find(page.activity.window.decorView, GameExitMoreDialog::class.java)!!.findViewById<View>(R.id.tvShortcut)!!.performClick()
        val launcher = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)!!
        waitFor { launcher.pinnedShortcuts.isNotEmpty() }
        assertFalse(page.activity.isFinishing)
        page.activity.onBackPressed()
        val dialog = find(page.activity.window.decorView, GameExitMoreDialog::class.java)!!
        // exit goes to the app's handler (GameBusinessBridgeHandler, the run type reads as the splash
        // type): the dialog closes and the handler finishes the page
        dialog.findViewById<View>(R.id.tvExit)!!.performClick()
        waitFor { find(page.activity.window.decorView, GameExitMoreDialog::class.java) == null }
        assertTrue(page.activity.isFinishing)
    }

    @Test
    fun aGameAlertIsAnsweredSoTheGameGoesOn() {
        val page = GamePage.open()
        // the game's script calls alert() and waits until the alert is answered
        var answered = false
        page.shadow.webChromeClient.onJsAlert(page.web, url, "level up", JsResult(JsResult.ResultReceiver { answered = it.result }))
        assertTrue(answered)
    }
}
