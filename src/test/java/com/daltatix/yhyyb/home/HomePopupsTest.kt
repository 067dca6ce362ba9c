/*
 * Exercises the pop-ups HomeActivity raises: the upgrade dialog in its forced and optional forms,
 * and the winning idea dialog that HomeDialogPopManager shows directly. The status in the upgrade
 * answer picks the form, 2 for forced and 3 for optional. The optional dialog keeps the game list
 * empty until it is skipped. Dialogs are found by a depth-first walk of the decor view and checked
 * through their static isShowing. Each test closes the dialog it opened.
 */
package com.daltatix.yhyyb.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.GameList
import unnamed.ProductInfo

/** The pop-ups HomeActivity's game list and pop-up manager open over the home screen. */
class HomePopupsTest : AppSandbox() {

    private fun openHome(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        return setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java))).get()
    }


    /**
     * Reified wrapper, so a call names only the type, as in find<AppUpdateDialog>(view).
     */
    private inline fun <reified T : View> find(view: View): T? = findOf(T::class.java, view)

    private fun <T : View> findOf(type: Class<T>, view: View): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findOf(type, view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * One answer carries the update status, a one-page product list and the upgrade package, so
     * the same canned answer drives both the dialog and the game list.
     */
    private fun upgrade(status: Int) = """{"code":0,"msg":"","data":{"status":$status,
        "productPage":{"current":1,"pages":1,"records":[{"prdId":"g1","productName":"Alpha"}]},
        "upgrade":{"upgradeContent":"fixes","url":"http://127.0.0.1:1/app.apk","versionCode":238,"versionCodeStr":"2.3.8"}}}"""

    @Test
    fun forcedUpdateCanOnlyBeInstalled() {
        // The package url is pointed at the sandbox backend's host so the download request reaches
        // it.
        backend.answer(upgrade(2).replace("http://127.0.0.1:1", backend.host()))
        val home = openHome()
        waitFor { find<AppUpdateDialog>(home.window.decorView) != null }
        val dialog = find<AppUpdateDialog>(home.window.decorView)!!
        assertEquals("2.3.8", dialog.findViewById<TextView>(R.id.tvVersionName)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvForceUpdate)!!.visibility)
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.ivClose)!!.visibility)
        assertTrue(AppUpdateDialog.isShowing())
        // the package is downloaded and handed to the installer; left there, the update can be tried again
        dialog.findViewById<View>(R.id.tvForceUpdate)!!.performClick()
        // While the download runs, the install button is gone; it comes back once the installer
        // has been started.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvForceUpdate)!!.visibility)
        // Started activities are drained in order until one with ACTION_VIEW turns up; that intent
        // is the hand-off to the installer.
        waitFor { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvForceUpdate)!!.visibility)
        AppUpdateDialog.dismiss()
    }

    @Test
    fun optionalUpdateHoldsTheGameListUntilSkipped() {
        backend.answer(upgrade(3))
        val home = openHome()
        waitFor { find<AppUpdateDialog>(home.window.decorView) != null }
        val list = home.findViewById<RecyclerView>(R.id.gameRecyclerView)!!
        // While the optional dialog is up, the list has no rows even though the answer carries a
        // game.
        assertEquals(0, list.adapter!!.itemCount)
        find<AppUpdateDialog>(home.window.decorView)!!.findViewById<View>(R.id.tvOptionalSkip)!!.performClick()
        waitFor { find<AppUpdateDialog>(home.window.decorView) == null }
        assertFalse(AppUpdateDialog.isShowing())
        waitFor { list.adapter!!.itemCount > 0 }
    }

    /** The three clips' URIs are hidden strings, all equal here, so the clips can't be told apart and
     *  the dialog stays on its first frame; what shows is that frame over the games it will offer. */
    @Test
    fun winningIdeaOpensOnTheFirstClipWithTheGamesToPick() {
        val home = openHome()
        val games = GameList(listOf(ProductInfo(prdId = "g1", productName = "One"), ProductInfo(prdId = "g2", productName = "Two")), 2)
        HomeDialogPopManager.instance.showWinningIdeaV2Dialog(home, games, intArrayOf(0, 0), 10, 10)
        // Idling the main looper runs the posted show, so the dialog is in the decor before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = find<EmbedGameWinningIdeaV2Dialog>(home.window.decorView)!!
        assertTrue(EmbedGameWinningIdeaV2Dialog.isShowing())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cl1)!!.visibility)
        // The two games passed in become the two items of the style B list.
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rvGameListStyleB)!!.adapter!!.itemCount)
        // dismissCurrent clears the static showing state, so no dialog is left up for later tests.
        EmbedGameWinningIdeaV2Dialog.dismissCurrent()
        assertFalse(EmbedGameWinningIdeaV2Dialog.isShowing())
    }
}
