/*
 * Tests the "more games" page started through GameListMoreActivity.start with a tab type: the
 * server's tabList becomes the pager's tabs, and the requested type picks the one that opens. Type
 * 10 opens the outside-jump tab, whose header shows the withdraw amount and whose game taps open a
 * detail popup; other types open a paged game list whose taps open the game. doc serves both the
 * tab list and each tab's product page, and an error reply leaves the pager empty under the empty
 * view.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment
import com.daltatix.yhyyb.views.StatusLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "more games" page: tabs from the server, the outside-jump tab (type 10) and the paged game tabs. */
class GameListMoreActivityTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Tabs of type 1 and 10 in that order, so type 1 opens at index 0 and type 10 at index 1; the
     * product page's current and pages decide whether the list pages on.
     */
    private fun doc(current: Int, pages: Int) = """{"code":0,"msg":"","data":{
        "tabList":[{"type":1,"name":"Hot"},{"type":10,"name":"Quick"}],
        "withdrawCardAmount":12.5,
        "productPage":{"current":$current,"pages":$pages,"records":[{"prdId":"g1","productName":"Alpha","packageName":"com.example.none"},{"prdId":"g2","productName":"Beta"}]}}}"""

    /**
     * Built from the intent the start helper produced, so the tab type reaches the page as the
     * helper writes it.
     */
    private fun open(type: Int): GameListMoreActivity {
        // the callers (home list, JS bridge) start it from an activity
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        GameListMoreActivity.start(caller, type, "", "")
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(GameListMoreActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun GameListMoreActivity.pager() = findViewById<ViewPager2>(R.id.vpCategory)!!

    /**
     * single() fails the test if the manager holds none or more than one fragment of the type.
     */
    private inline fun <reified T : Fragment> GameListMoreActivity.tab(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.rvGameList)!!

    @Test
    fun typeTenOpensTheOutsideJumpTabAndItsGameDetail() {
        backend.answer(doc(1, 1))
        val more = open(10)
        waitFor { more.pager().adapter!!.itemCount == 2 }
        assertEquals(1, more.pager().currentItem)
        val fragment = more.tab<GameListMoreOutsideJumpFragment>()
        val adapter = fragment.list().adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.size == 2 }
        // withdrawCardAmount 12.5 is shown as written.
        assertEquals("12.5", more.findViewById<android.widget.TextView>(R.id.tvMoney)!!.text.toString())
        more.findViewById<View>(R.id.tvWithdraw)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the posted work runs, the withdraw tap has added the dialog fragment to the
        // activity's manager.
        assertTrue(more.supportFragmentManager.fragments.any { it is RedPacketWithdrawDialogFragment })

        // Position 1 is the second record, Beta; its tap opens the detail popup over the page.
        fragment.list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { findPopup(more) != null }
    }

    @Test
    fun otherTypesPageTheirGamesAndATapOpensTheGame() {
        backend.answer(doc(1, 2))
        val more = open(1)
        waitFor { more.pager().adapter!!.itemCount == 2 }
        // Type 1 is the first tab.
        assertEquals(0, more.pager().currentItem)
        val fragment = more.tab<GameListMoreFragment>()
        val adapter = fragment.list().adapter as BaseQuickAdapter<*, *>
        // doc(1, 2) is page 1 of 2, so load-more settles on Complete.
        waitFor { adapter.data.size >= 2 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete }

        // the last page ends the paging
        backend.answer(doc(2, 2))
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertTrue(adapter.data.size >= 4)

        fragment.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap reaches the game screen, read from the application's queue of started
        // activities.
        assertEquals(GameBusinessActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun noTabsShowTheEmptyPage() {
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        val more = open(1)
        val status = more.findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
        // No tabs came back, so the pager has no pages.
        assertEquals(0, more.pager().adapter!!.itemCount)
    }

    /**
     * The popup is added as a direct child of the content frame rather than as a fragment, so it
     * is found by scanning those children.
     */
    private fun findPopup(activity: GameListMoreActivity): OutsideJumpDetailDialog? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<OutsideJumpDetailDialog>().firstOrNull()
    }
}
