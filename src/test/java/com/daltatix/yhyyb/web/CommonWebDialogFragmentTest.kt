/*
 * Shows CommonWebDialogFragment over a bare FragmentActivity and calls its ActionJsBridge methods
 * directly, as page script would. show takes no activity, yet the test finds the dialog in the
 * activity it has just built. findWebView then searches the dialog's view tree depth first for the
 * first WebView. One test expects the bridge to open the game list screen; the other asks it to
 * save an image from the backend and expects a GET for it and an answer loaded into the page.
 */
package com.daltatix.yhyyb.web

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity
import com.yao.guang.adsource.mediatomsource.ActionJsBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The web dialog (WzWebView) and its JS bridge. Its url and cancelable flag go under one hidden
 * argument key, so the url never reaches loadUrl: the loading/timeout/retry states are not reached.
 */
class CommonWebDialogFragmentTest : AppSandbox() {

    private fun showDialog(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CommonWebDialogFragment.show("https://example.com/sign", false)
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<CommonWebDialogFragment>().single().requireView()
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun pageBridgeOpensTheGameList() {
        val web = findWebView(showDialog())!!
        (shadowOf(web).getJavascriptInterface("") as ActionJsBridge).go2GoodGameQuickBuck()
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(GameListMoreActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun savingAnImageThatIsNotOneAnswersThePage() {
        val web = findWebView(showDialog())!!
        // Loading about:blank first replaces any earlier url, so the wait below can only be met by
        // the answer to this save.
        web.loadUrl("about:blank")
        (shadowOf(web).getJavascriptInterface("") as ActionJsBridge).saveImg2Album("${backend.host()}/pic.png")
        waitFor { shadowOf(web).lastLoadedUrl == "" }
        assertEquals("GET /pic.png", backend.requests().last().split(' ').take(2).joinToString(" "))
    }
}
