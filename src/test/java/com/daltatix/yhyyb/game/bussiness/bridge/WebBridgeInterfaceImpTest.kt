package com.daltatix.yhyyb.game.bussiness.bridge

import android.view.ViewGroup
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.activity.GamePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ExitOutsideGameUIBuilder

/** The game page's JS API as the page calls it (window._dsbridge.call), over the bridge the config picks. */
class WebBridgeInterfaceImpTest : AppSandbox() {

    private fun settle() = try { waitFor(1000) { false } } catch (e: AssertionError) {}

    /** Opens the page for game g1 whose config (a hidden key: every field reads it) is [config]. */
    private fun openGame(config: String): GamePage {
        backend.answer("""{"code":0,"msg":"","data":{"":$config}}""")
        val page = GamePage.open()
        page.play("g1")
        waitFor { page.shadow.lastLoadedUrl != null }
        return page
    }

    /** The last value the page's callback [name] was given (window.name(..) scripts), as the script writes it. */
    private fun GamePage.answerTo(name: String): String? =
        shadow.lastEvaluatedJavascript?.takeIf { it.contains("window.$name(") }

    @Test
    fun pageCallsAreAnsweredAtOnceOrThroughTheGamesOwnRequests() {
        // a plain (outside) game: the bridge answers at once, and has no coin request of its own
        val outside = openGame("\"https://game.example/g1/\"")
        assertEquals("""{"code":0,"data":"yhyyb"}""", outside.js("getAppName"))
        assertEquals("""{"code":0,"data":true}""", outside.js("isNetworkConnected", "{}"))
        val asked = backend.requests().size
        outside.js("getUserCoin", "{}", "onCoin")
        settle()
        assertEquals(asked, backend.requests().size)

        // level 1 (the inside-game bridge): the game's own request (RequestNetData over GameNetSdk)
        // and its answer handed to the page's callback
        val page = openGame("1")
        assertTrue(page.fragment.uiBuilder is ExitOutsideGameUIBuilder)
        page.js("getUserCoin", "{}", "onCoin")
        waitFor { page.answerTo("onCoin") != null }
        // the game's other requests (refreshGameInfo) may come after it
        val request = backend.requests().last { it.startsWith("POST /coinInfo ") }
        assertTrue(request, request.contains("\"gameAppId\":\"g1\""))
        assertTrue(page.answerTo("onCoin")!!.contains("""\\\"code\\\":0"""))
    }

    @Test
    fun adsAnswerThePageVideoReadyThenClosedWithItsRewardFeedNoAd() {
        val page = openGame("\"https://game.example/g1/\"")
        page.js("loadAd", "{}", "onAd")
        waitFor { page.answerTo("onAd") != null }
        assertTrue(page.answerTo("onAd")!!.contains("""\\\":1}"""))   // status 1: ready

        page.js("showAd", "{}")
        waitFor { page.answerTo("onAd")?.contains("""\\\":true}""") == true }   // closed, rewarded

        // the feed ad stand-in has none: status 2, failed
        page.js("loadAdView", "{}", "onFeed")
        waitFor { page.answerTo("onFeed") != null }
        assertTrue(page.answerTo("onFeed")!!.contains("""\\\":2}"""))
    }

    @Test
    fun videoAskedToShowWhileLoadingShowsOnceLoaded() {
        val page = openGame("\"https://game.example/g1/\"")
        page.js("loadAd", "{}", "onAd")
        page.js("showAd", "{}")   // still loading: not shown yet
        waitFor { page.answerTo("onAd") != null }
        page.js("showAd", "{}")
        waitFor { page.answerTo("onAd")?.contains("""\\\":true}""") == true }   // closed, rewarded
    }

    @Test
    fun insideGameFeedAdFrameWrapsItsAd() {
        val page = openGame("1")
        page.js("loadAdView", "{}", "onFeed")
        waitFor { page.answerTo("onFeed") != null }
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, page.fragment.feedAdContainer!!.getChildAt(0).layoutParams.width)
    }

    @Test
    fun jsCrashReportsAreTakenOnceThePageRuns() {
        val page = openGame("\"https://game.example/g1/\"")
        page.shadow.webChromeClient.onProgressChanged(page.web, 50)
        val monitor = page.shadow.getJavascriptInterface("") as WebJavaScripCrashInterface
        monitor.reportJSException("""{"":"main.js"}""")
        monitor.reportJSException("not json")
        monitor.reportJSException(null)
        monitor.printLog("loaded")
        settle()
    }
}
