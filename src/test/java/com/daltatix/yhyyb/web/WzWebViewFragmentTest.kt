/*
 * Starts HomeActivity, taps the bottom tab at index 2 to show MineFragment, and calls the
 * WelfareBridge of its web view directly, as the page would. vipInfo is expected to make a backend
 * request and answer the page.
 */
package com.daltatix.yhyyb.web

import android.content.Intent
import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.home.HomeBottomTabView
import com.daltatix.yhyyb.home.mine.MineFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WelfareBridge

/** The web tab base (Mine tab here): its page's JS bridge answers with the backend's VIP info. */
class WzWebViewFragmentTest : AppSandbox() {

    @Test
    fun mineTabBridgeAnswersVipInfo() {
        val app = RuntimeEnvironment.getApplication()
        val home = setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java))).get()
        home.findViewById<HomeBottomTabView>(R.id.homeBottomTabView)!!.getTab(2)!!.performClick()
        // Lets the tab's fragment be added before MineFragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        val web = shadowOf(mine.webView!!)
        val requestsBefore = backend.requests().size
        // Loading about:blank clears earlier loads, so only the bridge's answer can meet the wait.
        mine.webView!!.loadUrl("about:blank")

        (web.getJavascriptInterface("") as WelfareBridge).vipInfo()
        waitFor { web.lastLoadedUrl == "" }
        assertTrue(backend.requests().size > requestsBefore)
    }
}
