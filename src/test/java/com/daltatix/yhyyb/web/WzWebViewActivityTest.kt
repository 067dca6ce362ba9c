/*
 * Opens a page with WanUtil.openJump, builds WzWebViewActivity from the intent it starts, then
 * calls the page's VipJsBridge methods as page script would. Each test follows one bridge path:
 * VIP info fetched from the backend, back-key takeover, ad requests, APK download and install, and
 * purchase.
 */
package com.daltatix.yhyyb.web

import android.content.Intent
import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.utils.WanUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoginCallback
import unnamed.PurchaseBridge
import unnamed.VipJsBridge

/**
 * WanUtil's page openers show their url in WzWebViewActivity (registered with the CPL proxy at the
 * app's start), whose JS bridge answers the page. The JS callbacks' formats are hidden strings, so
 * an answer shows as a load of "" after the page's own url.
 */
class WzWebViewActivityTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openPage(): WzWebViewActivity {
        WanUtil.openJump(app, "test", "https://example.com/page", "x")
        val intent = shadowOf(app).nextStartedActivity
        // Fails early if openJump starts some other screen, before any bridge call is made.
        assertEquals(WzWebViewActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WzWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageLoadsAndItsBridgeAnswersVipInfoFromTheBackend() {
        val page = openPage()
        val web = shadowOf(page.getWebView()!!)
        assertTrue(web.lastLoadedUrl.startsWith("https://example.com/page"))

        // Counting requests first shows that vipInfo asks the backend rather than answering from
        // the page alone.
        val requestsBefore = backend.requests().size
        (web.getJavascriptInterface("") as VipJsBridge).vipInfo()
        waitFor { web.lastLoadedUrl == "" }
        assertTrue(backend.requests().size > requestsBefore)
    }

    @Test
    fun pageCanTakeOverTheBackKey() {
        val page = openPage()
        val bridge = shadowOf(page.getWebView()!!).getJavascriptInterface("") as VipJsBridge
        bridge.setTakeOverBackPressed(true)
        // With takeover on, back goes to the page and the activity stays open.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        assertEquals("", shadowOf(page.getWebView()!!).lastLoadedUrl)

        bridge.setTakeOverBackPressed(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun adRequestsFromThePageAreAnsweredWithNoAd() {
        val webView = openPage().getWebView()!!
        val bridge = shadowOf(webView).getJavascriptInterface("") as VipJsBridge
        // Both ad paths are answered to the page even though no ad is shown; each gets the same
        // reset and wait.
        val askFor = listOf<() -> Unit>(
            { bridge.displayVideoAd("pos2", "tag2") },    // AdLoader
            { bridge.displayFeedAd("pos3", "view3") },    // AdViewManager
        )
        for (ask in askFor) {
            // Loading about:blank clears the previous answer, so each wait is met only by its own
            // call.
            webView.loadUrl("about:blank")
            ask()
            waitFor { shadowOf(webView).lastLoadedUrl == "" }
        }
    }

    @Test
    fun pageDownloadsAnApkEitherWayAndAsksToInstallIt() {
        val bridge = shadowOf(openPage().getWebView()!!).getJavascriptInterface("") as VipJsBridge
        for (way in listOf(1, 2)) {
            bridge.downloadAndInstall(
                """{"url":"${backend.host()}/app$way.apk","packageName":"com.example.app$way","appName":"App","downloadWay":$way}""")
            var install: Intent? = null
            // nextStartedActivity consumes the intent it returns, so the second way's install is
            // not confused with the first.
            waitFor { install = shadowOf(app).nextStartedActivity; install != null }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals("application/vnd.android.package-archive", install!!.type)
        }
        // Exactly these two GETs, in order, show that each way downloaded once from its own url.
        assertEquals(listOf("GET /app1.apk", "GET /app2.apk"), backend.requests().map { it.split(' ').take(2).joinToString(" ") })
    }

    @Test
    fun purchaseFromThePageAnswersUnpaid() {
        val page = openPage()
        val web = shadowOf(page.getWebView()!!)
        (web.getJavascriptInterface("") as VipJsBridge).payOrderWithCommodity("""{"payMode":1,"commodityID":"vip1","commodityNum":1}""")
        waitFor { web.lastLoadedUrl == "" }

        // what the page is told: billing answers unpaid; an order that does not decode fails at once
        var paid: Boolean? = null
        PurchaseBridge.purchaseByJson("""{"payMode":1,"commodityID":"vip1","commodityNum":1}""",
            LoginCallback { success, _, _, _ -> paid = success })
        waitFor { paid != null }
        assertFalse(paid!!)
        paid = null
        PurchaseBridge.purchaseByJson("not json", LoginCallback { success, _, _, _ -> paid = success })
        // No wait is needed: the bad order's callback has already run when purchaseByJson returns.
        assertFalse(paid!!)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
