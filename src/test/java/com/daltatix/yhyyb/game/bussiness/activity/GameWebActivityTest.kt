/*
 * Checks the plain H5 page activity. An intent carries one extra under the empty key, and the
 * activity shows that value as its action bar title and hands it to a GameWebFragment, whose inner
 * WebView loads it. Recreating the activity must not add a second fragment.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class GameWebActivityTest : AppSandbox() {

    @Test
    fun h5PageShowsItsTitleAndLoadsItsUrl() {
        // opened as GameMoreDialog opens it; the title and the url share the hidden extra key,
        // so the one value is both
        val page = "https://h5.example/rules.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), GameWebActivity::class.java).putExtra("", page)
        // setup() runs create, start and resume, so the fragment has built its view and started
        // the load before the checks run.
        val activity = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup().get()
        val bar = activity.findViewById<CommonActionBar>(R.id.action_bar)!!
        assertEquals(page, bar.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GameWebFragment
        // The fragment's mWebView is a container whose first child is the WebView itself, so
        // lastLoadedUrl is read from the shadow of child 0.
        assertEquals(page, shadowOf(fragment.mWebView!!.getChildAt(0) as WebView).lastLoadedUrl)
    }

    @Test
    fun rotatedPageKeepsItsOneWebPage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GameWebActivity::class.java).putExtra("", "https://h5.example/rules.html")
        // recreate() destroys and rebuilds the activity from its saved state; exactly one
        // GameWebFragment afterwards shows the restored fragment is kept and no second one is
        // added beside it.
        val controller = Robolectric.buildActivity(GameWebActivity::class.java, intent).setup().recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is GameWebFragment })
    }
}
