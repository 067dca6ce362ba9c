/*
 * Drives the game classification screen in two hosts, the home activity's second bottom tab and
 * GameClassificationActivity, against canned server replies. Each test first sets the reply body
 * with backend.answer, then builds the host, runs the main looper and waits for the pager or list
 * to fill before it acts. doc builds one body that carries both the category list and a product
 * page, so the same reply serves the tabs and each tab's games, and its current and pages numbers
 * decide whether paging stops. Where a tap leads is read back from Robolectric's queues of started
 * activities.
 */
package com.daltatix.yhyyb.home.classification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.home.HomeBottomTabView
import com.daltatix.yhyyb.home.search.GameSearchActivity
import com.daltatix.yhyyb.views.StatusLayout
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The classification page: home tab 2 and GameClassificationActivity (category tabs, paged games, search). */
class GameClassificationTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Three categories, 3, 5 and 10 in that order, so a category's index in this list is its pager
     * position, and two games a page; with current below pages the list expects more, and with
     * current equal to pages it ends.
     */
    private fun doc(current: Int, pages: Int) = """{"code":0,"msg":"","data":{
        "categoryList":[{"id":3,"name":"Casual"},{"id":5,"name":"Puzzle"},{"id":10,"name":"Quick"}],
        "productPage":{"current":$current,"pages":$pages,"records":[{"prdId":"g1","productName":"Alpha"},{"prdId":"g2","productName":"Beta"}]}}}"""

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.rvGameList)!!

    private fun Fragment.games() = list().adapter as BaseQuickAdapter<*, *>

    /**
     * Goes through the real start helper rather than an intent built by hand, so the page reads
     * its extras as the helper writes them; the intent is taken from the caller's shadow and used
     * to build the page.
     */
    private fun openCategoryPage(categoryId: Int): Activity {
        // the home list's area "more" starts it from the home activity
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameClassificationActivity.start(caller, categoryId, "", "Puzzle")
        val page = Robolectric.buildActivity(GameClassificationActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Runs the work the page posted during setup, so the category request and the fragments
        // are under way before the test waits on them.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test
    fun homeTabShowsCategoryTabsAndATapOpensTheGame() {
        backend.answer(doc(1, 1))
        val home = setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java))).get()
        // getTab(1) is the second bottom tab, the one that hosts the classification fragment.
        home.findViewById<HomeBottomTabView>(R.id.homeBottomTabView)!!.getTab(1)!!.performClick()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<GameClassificationFragment>().single()
        val pager = tab.requireView().findViewById<ViewPager2>(R.id.vp2Classification)!!
        waitFor { pager.adapter!!.itemCount == 3 }
        // The search box shows only on the standalone page; on the home tab it stays hidden.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.bgSearch)!!.visibility)
        val first = tab.childFragmentManager.fragments.filterIsInstance<GameClassificationListFragment>().first { it.classificationBean!!.id == 3 }
        waitFor { first.games().data.size == 2 }

        // Empties the application's queue of started activities, so the read after the tap sees
        // only the activity that tap started.
        while (shadowOf(app).nextStartedActivity != null) { }
        first.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameBusinessActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryPageOpensOnTheAskedCategoryAndSearchesFromItsBox() {
        backend.answer(doc(1, 1))
        val page = openCategoryPage(5)
        val tab = (page as GameClassificationActivity).supportFragmentManager.fragments.filterIsInstance<GameClassificationFragment>().single()
        val pager = tab.requireView().findViewById<ViewPager2>(R.id.vp2Classification)!!
        waitFor { pager.adapter!!.itemCount == 3 }
        // Category 5 is second in doc's list, so asking for it selects pager index 1.
        assertEquals(1, pager.currentItem)
        // category 10 is the outside-jump games
        val tabs = pager.adapter as ViewPagerFragmentAdapter
        assertEquals(
            listOf(GameClassificationListFragment::class.java, GameClassificationListFragment::class.java, GameClassificationOutsideJumpFragment::class.java),
            (0 until 3).map { tabs.createFragment(it).javaClass }
        )

        val search = tab.requireView().findViewById<View>(R.id.bgSearch)!!
        assertEquals(View.VISIBLE, search.visibility)
        search.performClick()
        // The page itself starts the search, so the intent sits in the page's shadow, not the
        // application's.
        assertEquals(GameSearchActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryGamesPageOnUntilTheLastPage() {
        backend.answer(doc(1, 2))
        val page = openCategoryPage(3) as GameClassificationActivity
        val tab = page.supportFragmentManager.fragments.filterIsInstance<GameClassificationFragment>().single()
        waitFor { tab.childFragmentManager.fragments.any { it is GameClassificationListFragment } }
        val list = tab.childFragmentManager.fragments.filterIsInstance<GameClassificationListFragment>().first { it.classificationBean!!.id == 3 }
        val games = list.games()
        // With doc(1, 2) the first load is page 1 of 2, so the load-more state settles on
        // Complete, not End.
        waitFor { games.data.size >= 2 && games.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete }

        // Page 2 of 2 is the last: after this load the state turns to End, and its two records
        // join the first two, giving at least four.
        backend.answer(doc(2, 2))
        games.loadMoreModule.loadMoreToLoading()
        waitFor { games.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertTrue(games.data.size >= 4)
    }

    @Test
    fun serverErrorLeavesTheEmptyPage() {
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        val page = openCategoryPage(3) as GameClassificationActivity
        val tab = page.supportFragmentManager.fragments.filterIsInstance<GameClassificationFragment>().single()
        val status = tab.requireView().findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
        // A failed reply yields no categories, so the pager has no pages under the empty view.
        assertEquals(0, tab.requireView().findViewById<ViewPager2>(R.id.vp2Classification)!!.adapter!!.itemCount)
    }
}
