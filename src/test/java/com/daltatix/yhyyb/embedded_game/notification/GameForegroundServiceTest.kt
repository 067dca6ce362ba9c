/*
 * Creates the service and checks that its first notification has no custom view and opens
 * InnerLaunchDispatchActivity, then feeds one game and waits for a custom view.
 */
package com.daltatix.yhyyb.embedded_game.notification

import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The foreground notification: a plain entry at once, then the games the timed refresh brings. */
class GameForegroundServiceTest : AppSandbox() {

    @Test
    fun notificationOpensTheAppThenShowsTheFetchedGames() {
        val controller = Robolectric.buildService(GameForegroundService::class.java).create()
        val service = controller.get()
        val entry = shadowOf(service).lastForegroundNotification!!
        assertNull(entry.contentView)
        assertEquals(InnerLaunchDispatchActivity::class.java.name,
            shadowOf(entry.contentIntent).savedIntent.component!!.className)

        // The answer is set before the refresh is requested, so the fetch reads this body rather
        // than the default one.
        backend.answer("""{"code":0,"msg":"","data":{"voList":[{"prdId":"p1","productName":"One"}]}}""")
        NotificationWidgetsTimingManager.requestAppWidgetNotification()
        waitFor { shadowOf(service).lastForegroundNotification?.contentView != null }
        // The service is destroyed here because setUp only tracks activities.
        controller.destroy()
    }
}
