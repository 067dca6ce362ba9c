/*
 * Drives the pin through EmbedGameJsBridge while HomeActivity runs, then checks the pinned label
 * and target. A second test feeds PinGameShortcutReceiver intents to check its action filter and
 * its toast.
 */
package com.daltatix.yhyyb.embedded_game.shortcut

import android.content.Intent
import android.content.pm.ShortcutManager
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.EmbedGameJsBridge

/** A game pinned to the launcher from the web page's JS bridge, and the pin callback. */
class GameShortcutTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun webPagePinsAGameShortcutToTheTransitScreen() {
        setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)))
        EmbedGameJsBridge().addEmbedGameShortcutV2("g7", "Seven", "", "https://example.com/g7")
        val pinned = app.getSystemService(ShortcutManager::class.java)!!
        // Pinning completes asynchronously, so the test waits until the shortcut manager lists it.
        waitFor { pinned.pinnedShortcuts.isNotEmpty() }
        val shortcut = pinned.pinnedShortcuts.single()
        assertEquals("Seven", shortcut.shortLabel.toString())
        // The shortcut opens ShortcutsTransitActivity, not the game screen itself.
        assertEquals(ShortcutsTransitActivity::class.java.name, shortcut.intent!!.component!!.className)
    }

    @Test
    fun pinCallbackToastsTheGameOnlyForItsAction() {
        // Any other action shows no toast, so the count stays 0.
        PinGameShortcutReceiver().onReceive(app, Intent("other").putExtra("", "Seven"))
        assertEquals(0, ShadowToast.shownToastCount())
        PinGameShortcutReceiver().onReceive(app, Intent(PinGameShortcutReceiver.pinShortcutAction).putExtra("", "Seven"))
        // The toast is also asynchronous, hence the wait for exactly one.
        waitFor { ShadowToast.shownToastCount() == 1 }
        // utilcode's toast draws its text in its own view
        assertEquals(listOf("Seven"), texts(ShadowToast.getLatestToast().view!!))
    }

    /**
     * Collects non-empty TextView texts depth-first through view groups; other views contribute
     * nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
