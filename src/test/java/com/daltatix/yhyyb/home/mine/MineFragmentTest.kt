/*
 * Checks that the mine tab's web view loads nothing until the user switches to its tab, and then
 * loads a page. No reply is set; the fragment is found in the home fragment manager and its web
 * view's shadow is read for the last loaded url before and after the third bottom tab is clicked,
 * and the controller is then taken through pause, stop and destroy.
 */
package com.daltatix.yhyyb.home.mine

import android.content.Intent
import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.home.HomeBottomTabView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine tab: a web page told of each switch to it (its bridge: web/WzWebViewFragmentTest). */
class MineFragmentTest : AppSandbox() {

    @Test
    fun minePageHearsOfTheSwitchToItsTab() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        val page = shadowOf(mine.webView!!)
        // the page's url is a hidden string, so nothing is loaded before the switch
        assertNull(page.lastLoadedUrl)

        // getTab(2) is the third bottom tab, the mine tab.
        home.findViewById<HomeBottomTabView>(R.id.homeBottomTabView)!!.getTab(2)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(page.lastLoadedUrl)
        controller.pause().stop().destroy()
    }
}
