/*
 * Checks that when no app screen is open, the welfare widget's dispatch activity finishes at once
 * and starts the splash screen in its place. The intent comes from the activity's own
 * createIntent, the activity is run through setup, and the main looper is drained before the
 * activity that was started is read.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The welfare widget's trampoline opens the splash (with the home shortcut) when the app is closed. */
class WelfareCenterWidgetDispatchActivityTest : AppSandbox() {

    @Test
    fun widgetTapOpensSplashWhenTheAppIsClosed() {
        val app = RuntimeEnvironment.getApplication()
        val intent = WelfareCenterWidgetDispatchActivity.createIntent(app, "welfare", "tab", "sign", "widget")
        val trampoline = Robolectric.buildActivity(WelfareCenterWidgetDispatchActivity::class.java, intent).setup().get()
        // Runs everything queued on the main looper, so any work the activity posted has run
        // before isFinishing and the started activity are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(trampoline.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
