/*
 * Tests the home game list tab end to end. HomeActivity is opened and the GameListV2Fragment's
 * RecyclerView is found. The rows built from a canned backend answer are checked by item type, by
 * paging through the adapter's load more module, by scroll offset, and by the activities their
 * taps start. page builds an answer with a two-game product page, a more switch, one category and
 * one hot word; everyRow splices the other row kinds in before the more switch. Started intents
 * are drained before a tap, so the next started activity is the one that tap caused.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.home.classification.GameClassificationActivity
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDetailDialog
import com.daltatix.yhyyb.home.joint_search.JointGameSearchActivity
import com.daltatix.yhyyb.views.StatusLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.GameItem
import unnamed.GameListBannerItem
import unnamed.LoginInfo
import unnamed.GameListClassificationItem
import unnamed.OutsideJumpItem
import unnamed.RecentlyPlayItem
import unnamed.UserSessionCache

/** The home game list tab (GameListV2Fragment in HomeActivity): rows, paging, search, more and game taps. */
class GameListV2FragmentTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        // Tests that sign in change the shared session cache; resetting it after each test starts
        // the next one signed out.
        UserSessionCache.getInstance().resetSession()
    }

    /**
     * current and pages fill the product page, and current equal to pages marks the last page,
     * which leaves load more at End.
     */
    private fun page(current: Int, pages: Int) = """{"code":0,"msg":"","data":{
        "productPage":{"current":$current,"pages":$pages,"records":[{"prdId":"g1","productName":"Alpha"},{"prdId":"g2","productName":"Beta"}]},
        "viewMoreGameSwitch":true,"jumpSecondTabType":3,
        "categoryList":[{"id":5,"name":"Puzzle","viewMoreGameSwitch":true,"productList":[{"prdId":"g3","productName":"Gamma"}]}],
        "hotKeywordList":[{"keyword":"fishing"}]}}"""

    /** [page] with a row of every other kind: recently played, banner, style 1's ticker, fun-play games. */
    private fun everyRow(current: Int, pages: Int) = page(current, pages).replace("\"viewMoreGameSwitch\"", """"records":[{"prdId":"r1","productName":"Old"}],
        "rotatingList":[{"type":5,"gameBean":{"prdId":"b1","productName":"Top","rotatingColor":"#FF8A3D"}}],"userRandomInfo":[{"amount":18,"nickName":"Ming"}],
        "config":{"items":[{"prdId":"p1","productName":"Island"}]},"viewMoreGameSwitch"""")

    private fun openList(): Pair<HomeActivity, RecyclerView> {
        val home = setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java))).get()
        // Idling the main looper lets the fragment attach and its first request go out before the
        // list is returned.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = home.supportFragmentManager.fragments.first { it is GameListV2Fragment }
        return home to fragment.requireView().findViewById(R.id.gameRecyclerView)!!
    }

    /**
     * The adapter's data is the list of row models, so checks can read row types and games without
     * laying out any views.
     */
    private fun RecyclerView.rows() = (adapter as GameListV2Adapter).data

    private fun RecyclerView.rowView(position: Int): View {
        // A holder for a position exists only once that row is laid out, so the list is scrolled
        // there and the holder is awaited.
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun drainStarted() {
        // Pulls started intents until none are left, so the next call to nextStarted returns only
        // what a later tap starts.
        while (nextStarted() != null) { }
    }

    @Test
    fun listShowsTheServerRowsAndLoadsTheGridPageByPage() {
        backend.answer(everyRow(1, 2))
        val (_, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        // everyRow's answer gives eleven rows ending in two of type 9; any change to the kinds or
        // order of rows the fragment builds changes this list.
        assertEquals(
            listOf(0, 1, 2, 3, 4, 5, 7, 8, 11, 9, 9),
            list.rows().map { it.itemType }
        )
        assertEquals(listOf("Alpha", "Beta"), list.rows().filterIsInstance<GameItem>().map { it.game.productName })

        val adapter = list.adapter as GameListV2Adapter
        // Load more must first settle at Complete after page 1 of 2; page 2 of 2 then ends it at
        // End and appends its two games.
        waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete }
        backend.answer(page(2, 2))
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(listOf("Alpha", "Beta", "Alpha", "Beta"), list.rows().filterIsInstance<GameItem>().map { it.game.productName })
        // scrolled down one row at a time: each row, with the banners' pages, is laid out
        list.rows().indices.forEach { list.rowView(it) }
    }

    @Test
    fun titleBarFadesByHowFarTheListIsScrolled() {
        // twenty games after the other rows: two to a row from position 9
        backend.answer(everyRow(1, 1).replace("""{"prdId":"g2","productName":"Beta"}""", (2..20).joinToString(",") { """{"prdId":"g$it","productName":"G$it"}""" }))
        val (_, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        val grid = list.layoutManager as GridLayoutManager
        // the offset is the height of the rows above the first one shown, less how far that one is scrolled up
        val heights = mutableMapOf<Int, Int>()
        // Scrolls 20 px at a time, laying out and idling after each step, until position 13 is the
        // first one shown.
        while (grid.findFirstVisibleItemPosition() < 13) {
            list.scrollBy(0, 20)
            list.requestLayout()
            shadowOf(Looper.getMainLooper()).idle()
            val first = grid.findFirstVisibleItemPosition()
            (first..grid.findLastVisibleItemPosition()).forEach { heights[it] = grid.findViewByPosition(it)!!.height }
            // Positions above the first visible one are grouped by span group, which is one grid
            // row; two games of 100 and 120 px in one row count as 120.
            val rowsAbove = (0 until first).groupBy { grid.spanSizeLookup.getSpanGroupIndex(it, grid.spanCount) }.values
            // The expected offset is the sum of each row's tallest height minus the first visible
            // view's top, which is zero or below zero; rows of 300 and 120 with a top of -40 give
            // 460.
            assertEquals(rowsAbove.sumOf { row -> row.maxOf { heights[it]!! } } - grid.findViewByPosition(first)!!.top, list.computeVerticalScrollOffset())
        }
    }

    @Test
    fun attachedBannerRowReportsThePageItShows() {
        // A second banner page is added after the first rotating entry; its picture name is the
        // text the log check below looks for.
        backend.answer(everyRow(1, 1).replace("}}],", "}},{\"type\":5,\"gameBean\":{\"prdId\":\"b2\",\"rotatingPictureName\":\"second banner\",\"rotatingColor\":\"#FF8A3D\"}}],"))
        val (_, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        // Binding the banner row shows its first page, which is the only page the tracker log may
        // mention.
        list.rowView(list.rows().indexOfFirst { it is GameListBannerItem })
        // the looping banner shows its first page; the second is not yet seen
        assertFalse(ShadowLog.getLogsForTag("AnalyticsTracker").any { it.msg.contains("second banner") })
    }

    @Test
    fun searchBoxOpensTheJointSearchWithTheHotWord() {
        backend.answer(page(1, 1))
        val (home, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        // the hot words come by a request of their own
        waitFor { home.findViewById<Banner<*, *>>(R.id.searchBanner)!!.realCount > 0 }
        // Idling again lets the banner settle before the started intents are drained.
        shadowOf(Looper.getMainLooper()).idle()
        drainStarted()
        home.findViewById<View>(R.id.bgSearch)!!.performClick()
        val next = nextStarted()!!
        assertEquals(JointGameSearchActivity::class.java.name, next.component!!.className)
        // The hot word is passed under the empty extra key.
        assertEquals("fishing", next.getStringExtra(""))
    }

    @Test
    fun moreLinksOpenMoreGamesAndTheCategoryPage() {
        backend.answer(page(1, 1))
        val (_, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        drainStarted()
        // Row 0 carries the list's own more link, which opens GameListMoreActivity with the
        // answer's jumpSecondTabType.
        list.rowView(0).findViewById<View>(R.id.tvMore)!!.performClick()
        val more = nextStarted()!!
        assertEquals(GameListMoreActivity::class.java.name, more.component!!.className)
        assertEquals(3, more.getIntExtra("", -1))

        val area = list.rows().indexOfFirst { it is GameListClassificationItem }
        // The category row's more link opens the category page with that category's id, 5.
        list.rowView(area).findViewById<View>(R.id.tvMore)!!.performClick()
        val category = nextStarted()!!
        assertEquals(GameClassificationActivity::class.java.name, category.component!!.className)
        assertEquals(5, category.getIntExtra("", -1))
    }

    @Test
    fun tappingAGameOpensIt() {
        backend.answer(page(1, 1))
        val (_, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        drainStarted()
        list.rowView(list.rows().indexOfFirst { it is GameItem }).performClick()
        // Idling lets a posted launch run before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameBusinessActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun serverErrorShowsTheEmptyPageAndRetryRefreshes() {
        // A code 500 answer yields no rows and shows the status layout's empty view.
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        val (home, list) = openList()
        val status = home.findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
        assertTrue(list.rows().isEmpty())

        backend.answer(page(1, 1))
        // Retry requests again and gets the new answer; page 1 of 1 leaves load more at End, and
        // the empty view is hidden.
        status.emptyView.findViewById<View>(R.id.status_empty_retry)!!.performClick()
        waitFor { list.rows().isNotEmpty() }
        assertEquals(View.GONE, status.emptyView.visibility)
        assertEquals(LoadMoreStatus.End, (list.adapter as GameListV2Adapter).loadMoreModule.loadMoreStatus)
    }

    @Test
    fun outsideJumpGameGoShowsItsTasks() {
        backend.answer(page(1, 1))
        val (home, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        // The outside jump row holds its own inner list of games, and the go button on its first
        // item is pressed.
        val games = list.rowView(list.rows().indexOfFirst { it is OutsideJumpItem }).findViewById<RecyclerView>(R.id.rvGameList)!!
        shadowOf(Looper.getMainLooper()).idle()
        // not installed: the game's detail (its reward tasks) is asked for and shown
        games.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvGo)!!.performClick()
        val content = home.findViewById<ViewGroup>(android.R.id.content)!!
        // The detail dialog is added as a child of the content view, so the children of
        // android.R.id.content are searched for it.
        waitFor { (0 until content.childCount).any { content.getChildAt(it) is OutsideJumpDetailDialog } }
    }

    @Test
    fun comingBackHomeRefreshesRecentlyPlayed() {
        backend.answer(page(1, 1).replace("\"viewMoreGameSwitch\"", "\"records\":[{\"prdId\":\"r1\",\"productName\":\"Old\"}],\"viewMoreGameSwitch\""))
        val controller = setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)))
        val fragment = controller.get().supportFragmentManager.fragments.first { it is GameListV2Fragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.gameRecyclerView)!!
        waitFor { list.rows().firstOrNull() is RecentlyPlayItem }

        backend.answer(page(1, 1).replace("\"viewMoreGameSwitch\"", "\"records\":[{\"prdId\":\"r2\",\"productName\":\"New\"}],\"viewMoreGameSwitch\""))
        // pause then resume brings the home back; the recently played row is asked for again and
        // its items change from r1 to r2.
        controller.pause().resume()
        waitFor { (list.rows()[0] as RecentlyPlayItem).items.map { it.prdId } == listOf("r2") }
    }

    @Test
    fun signedInUsersGetNoSearchBox() {
        // Marking the cached session as signed in before the list opens hides both the search box
        // and its hot word banner.
        UserSessionCache.getInstance().updateFromProfile(LoginInfo().apply { signedIn = true })
        backend.answer(page(1, 1))
        val (home, list) = openList()
        waitFor { list.rows().isNotEmpty() }
        assertEquals(View.GONE, home.findViewById<View>(R.id.bgSearch)!!.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.searchBanner)!!.visibility)
    }
}
