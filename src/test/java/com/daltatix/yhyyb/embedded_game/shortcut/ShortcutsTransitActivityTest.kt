/*
 * Taps a shortcut intent twice, first with no activity running and then with HomeActivity set up,
 * and checks which activity each tap starts.
 */
package com.daltatix.yhyyb.embedded_game.shortcut

import android.content.Intent
import android.os.Looper
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pinned game shortcut's trampoline: splash with the game when the app is closed, else the game over home. */
class ShortcutsTransitActivityTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    // the intent ShortcutHelper pins (its extra keys are hidden strings: the last value wins)
    private fun shortcutIntent() = Intent(app, ShortcutsTransitActivity::class.java)
        .setAction("").putExtra("", "g7").putExtra("", "Seven").putExtra("", "https://example.com/g7")

    /**
     * Sets up the activity, idles the main looper so posted work runs, and requires that the
     * activity has finished.
     */
    private fun tapShortcut(): ShortcutsTransitActivity {
        // This controller is not passed to setUp, so teardown does not destroy it.
        val transit = Robolectric.buildActivity(ShortcutsTransitActivity::class.java, shortcutIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(transit.isFinishing)
        return transit
    }

    @Test
    fun shortcutOpensSplashWhenClosedAndTheGameOverAnOpenHome() {
        tapShortcut()
        // nextStartedActivity also removes the entry it returns.
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)))
        // Drops anything still queued, such as starts made during HomeActivity's setup, so the
        // next read is the second tap's.
        shadowOf(app).clearNextStartedActivities()
        tapShortcut()
        assertEquals(GameBusinessActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
