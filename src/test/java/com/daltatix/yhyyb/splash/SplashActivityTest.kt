/*
 * Launches the splash screens and follows each one to the screen it picks. nextScreenOfStarted
 * takes the intent the launch left on the application, builds that activity from it, then waits
 * until it starts another screen and finishes itself. SplashActivity reaches GuideActivity whether
 * the backend answers normally or with an error, and NewSplashActivity reaches HomeActivity.
 */
package com.daltatix.yhyyb.splash

import android.content.Intent
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.guide.GuideActivity
import com.daltatix.yhyyb.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash chain: prepare, activate, log in, user info, then the screen the launch type picks. */
class SplashActivityTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the screen the app just asked for and returns the one it goes on to. */
    private fun nextScreenOfStarted(): String {
        val intent = shadowOf(app).nextStartedActivity
        // asSubclass throws if the named class is not an Activity, so a wrong intent fails here.
        val cls = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
        val splash = Robolectric.buildActivity(cls, intent).setup().get()
        var next: Intent? = null
        // The splash runs through asynchronous steps, so the next start is polled until one
        // appears.
        waitFor { next = shadowOf(app).nextStartedActivity; next != null }
        assertTrue(splash.isFinishing)
        return next!!.component!!.className
    }

    @Test
    fun firstRunGoesToTheGuide() {
        // (the first-run flag shares its hidden MMKV key with the token the login writes, so every
        // start after a login reads as a first run: the HomeActivity branch is not reached)
        SplashActivity.launch(app)
        assertEquals(GuideActivity::class.java.name, nextScreenOfStarted())
        // A non-empty request log shows that the chain called the backend on its way.
        assertTrue(backend.requests().isNotEmpty())
    }

    @Test
    fun backendErrorsDoNotHoldTheSplash() {
        backend.answer("""{"code":500,"msg":"server busy","data":null}""")
        SplashActivity.launch(app)
        assertEquals(GuideActivity::class.java.name, nextScreenOfStarted())
    }

    @Test
    fun newSplashGoesHome() {
        NewSplashActivity.launch(app)
        assertEquals(HomeActivity::class.java.name, nextScreenOfStarted())
    }
}
