/*
 * Starts HomeActivity, then calls EmbedGameJsBridge.showRedPacketWithdraw as a web page would, and
 * expects the withdraw dialog fragment to be added to the home screen and showing. It then asks
 * for a video ad through the dialog's web view bridge, waits for the web view to load an answer,
 * dismisses the dialog and checks that the fragment is gone.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Intent
import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EmbedGameJsBridge
import unnamed.JsInterface

/** The red-packet withdraw dialog a web page opens through the JS bridge. */
class RedPacketWithdrawDialogFragmentTest : AppSandbox() {

    @Test
    fun webPageOpensTheWithdrawDialogAndItsAdBridgeAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()
        val home = controller.get()
        EmbedGameJsBridge().showRedPacketWithdraw("", "1.00", "")
        shadowOf(Looper.getMainLooper()).idle()
        val withdraw = home.supportFragmentManager.fragments.first { it is RedPacketWithdrawDialogFragment } as RedPacketWithdrawDialogFragment
        assertTrue(withdraw.dialog!!.isShowing)
        val page = shadowOf(withdraw.webView!!)
        // the page asks for a reward video; the ad stand-in plays it and its result goes back to the page
        (page.getJavascriptInterface("") as JsInterface).displayVideoAd("unit1", "withdraw")
        waitFor { page.lastLoadedUrl != null }
        withdraw.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.fragments.none { it is RedPacketWithdrawDialogFragment })
        // Driving the activity through pause, stop and destroy lets its teardown run inside the
        // test.
        controller.pause().stop().destroy()
    }
}
