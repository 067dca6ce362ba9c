/*
 * Checks the two launch entry points. LaunchDispatchActivity, started by the launcher intent,
 * forwards to SplashActivity and finishes while it is the only screen, and just finishes when
 * another screen of the app is still alive. InnerLaunchDispatchActivity, built by newIntent for a
 * notification source, finishes without starting anything.
 */
package com.daltatix.yhyyb.launch_dispatch

import android.content.Intent
import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ShortcutParams

/** The launcher activity and the notification/widget trampoline. */
class LaunchDispatchActivityTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun launcherForwardsToSplashOnlyWhenItIsTheOnlyScreen() {
        // getLaunchIntentForPackage resolves the launcher activity declared in the manifest; the
        // !! fails the test if none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = Robolectric.buildActivity(LaunchDispatchActivity::class.java, launch).setup().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // launched again while another screen of the app is open (the first, not yet destroyed): it only closes
        val again = Robolectric.buildActivity(LaunchDispatchActivity::class.java, launch).setup().get()
        assertTrue(again.isFinishing)
        // nextStartedActivity removes each intent it returns, so the splash start seen above is
        // gone, and null here means nothing new was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun notificationTrampolineClosesWithoutOpeningAScreen() {
        // Its dispatch keys are hidden strings: the params json lands under every key, so the
        // dispatch type matches no target (InnerLaunchDispatcher.resolve gives None).
        val intent = InnerLaunchDispatchActivity.newIntent(app, app.packageName, "", ShortcutParams(source = "notify"))
        val activity = Robolectric.buildActivity(InnerLaunchDispatchActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
