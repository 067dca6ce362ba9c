/*
 * Covers the game reset page, opened through GameBusinessSdk.openResetPage from a screen on top
 * and then built from the intent that call started. With a success answer, the list adapter fills
 * with the server's games after exactly one request; with an error answer, the list stays empty.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class GameResetActivityTest : AppSandbox() {

    /** Opens the reset page as the SDK's entry does, from the screen on top, and returns its list. */
    private fun openResetPage(): RecyclerView {
        val app = RuntimeEnvironment.getApplication()
        // openResetPage starts its activity from the screen on top, so a plain activity is put
        // there first.
        Robolectric.buildActivity(Activity::class.java).setup()
        GameBusinessSdk.openResetPage()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(GameResetActivity::class.java, intent).setup().get()
        return activity.findViewById(R.id.rvGameList)!!
    }

    @Test
    fun resetPageListsTheGamesTheServerNames() {
        // page record list: data{"":{"":[games]}} (the keys are hidden strings)
        backend.answer("""{"code":0,"msg":"","data":{"":{"":[{"":"g1"},{"":"g2"}]}}}""")
        val list = openResetPage()
        // Records arrive asynchronously, so the test waits for at least two rows before it checks
        // the exact count and the first game's name.
        waitFor { list.adapter!!.itemCount >= 2 }
        assertEquals(2, (list.adapter as GameResetListAdapter).data.size)
        assertEquals("g1", (list.adapter as GameResetListAdapter).data[0].item.productName)
        // The whole list came from a single request to the backend.
        assertEquals(1, backend.requests().size)
    }

    @Test
    fun serverErrorLeavesTheListEmpty() {
        backend.answer("""{"code":500,"msg":"server busy","data":null}""")
        val list = openResetPage()
        waitFor { backend.requests().isNotEmpty() }
        // Lets time pass after the request so the error answer can be handled; the timeout from
        // the always-false wait is ignored.
        try { waitFor(1000) { false } } catch (e: AssertionError) {}
        assertEquals(0, (list.adapter as GameResetListAdapter).data.size)
    }
}
