/*
 * Tests the joint search page started the way the home list's search box starts it, with a hot
 * word as the hint. One reply carries the hot in-app games (productList), the hot outside games
 * (gameList) and a results page mixing two record kinds, so it serves both the recommend fragment
 * and the result fragment. A search from an empty box searches the hint and switches to results;
 * back returns to recommend, where the hint now sits in the search history. History is cleared
 * after each test so the asserted history holds only that test's search.
 */
package com.daltatix.yhyyb.home.joint_search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.home.search.ItemSearchHistoryView
import com.daltatix.yhyyb.views.StatusLayout
import com.yao.guang.support.cpl.web.CPLWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSessionCache

/** The home list's joint search: hot games of both kinds, mixed results, the history a search leaves. */
class JointGameSearchActivityTest : AppSandbox() {

    /**
     * Without this, earlier tests' words would stay in the history and the single-entry check
     * would fail.
     */
    @After
    fun forgetHistory() {
        UserSessionCache.getInstance().clearVisitHistory()
    }

    private fun open(defaultSearch: String): JointGameSearchActivity {
        // the home list's search box starts it with the hot word shown
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        JointGameSearchActivity.start(caller, defaultSearch, null)
        val page = Robolectric.buildActivity(JointGameSearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * The fragment shown before a search, holding the two hot lists and the history view.
     */
    private fun JointGameSearchActivity.recommend() =
        supportFragmentManager.fragments.filterIsInstance<JointGameSearchRecommendFragment>().single().requireView()

    private fun JointGameSearchActivity.results() =
        supportFragmentManager.fragments.filterIsInstance<JointGameSearchResultFragment>().single().requireView()

    @Test
    fun hotGamesOfBothKindsThenMixedResultsThatOpenTheirGames() {
        // A type 5 record wraps its game in gameBean and a type 6 record wraps one in bonus;
        // pageInfo is page 1 of 1, so the results end after one load.
        backend.answer("""{"code":0,"msg":"","data":{
            "productList":[{"prdId":"h1","productName":"Hot"}],
            "gameList":[{"prdId":"o1","productName":"Outside","periodId":3}],
            "pageInfo":{"current":1,"pages":1,"records":[
                {"type":5,"gameBean":{"prdId":"g1","productName":"Alpha"}},
                {"type":6,"bonus":{"prdId":"p1","productName":"Beta","periodId":4}}]}}}""")
        val page = open("fishing")
        val inApp = page.recommend().findViewById<RecyclerView>(R.id.rvGameList)!!
        val outside = page.recommend().findViewById<RecyclerView>(R.id.rvOutsideGameList)!!
        // Each hot list holds the one game its reply list gives.
        waitFor { inApp.adapter!!.itemCount == 1 && outside.adapter!!.itemCount == 1 }

        // an empty box searches the hint
        page.findViewById<View>(R.id.tvSearch)!!.performClick()
        val list = page.results().findViewById<RecyclerView>(R.id.rvGameList)!!
        val results = list.adapter as BaseQuickAdapter<*, *>
        waitFor { results.data.size == 2 }
        // current equals pages, so there is no next page to load.
        assertEquals(LoadMoreStatus.End, results.loadMoreModule.loadMoreStatus)
        shadowOf(Looper.getMainLooper()).idle()

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The type 5 result opens the game screen.
        assertEquals(GameBusinessActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The type 6 result starts an activity whose intent carries a web url extra.
        assertNotNull(shadowOf(page).nextStartedActivity.getStringExtra(CPLWebViewActivity.EXTRA_URL))

        page.findViewById<View>(R.id.ivBack)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val flow = page.recommend().findViewById<GameSearchHistoryView>(R.id.searchHistoryView)!!.findViewById<ViewGroup>(R.id.flowLayout)!!
        // The hint searched earlier, fishing, is the only history entry, read from the text of
        // each child of the history's flow layout.
        assertEquals(listOf("fishing"), (0 until flow.childCount).map { (flow.getChildAt(it) as ItemSearchHistoryView).text })
    }

    @Test
    fun failedSearchShowsTheEmptyPage() {
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        val page = open("fishing")
        page.findViewById<View>(R.id.tvSearch)!!.performClick()
        val status = page.results().findViewById<StatusLayout>(R.id.statusLayout)!!
        // A failed search shows the empty view over an empty result list.
        waitFor { status.emptyView.visibility == View.VISIBLE }
        assertEquals(0, (page.results().findViewById<RecyclerView>(R.id.rvGameList)!!.adapter as BaseQuickAdapter<*, *>).data.size)
    }
}
