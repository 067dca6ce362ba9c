/*
 * Tests the classification page's game search. doc builds one answer with hot keywords, hot
 * products and a page of two results, so the same JSON feeds both the recommend fragment and the
 * result fragment. The first test searches a hot keyword, loads a second page by swapping the
 * answer, checks the stored history and opens a result; the second test checks the empty page.
 * Search history in UserSessionCache outlives a test, so it is cleared after each one.
 */
package com.daltatix.yhyyb.home.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.views.StatusLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSessionCache

/** The game search of the classification page: hot keywords and games, paged results, a result opens its game. */
class GameSearchActivityTest : AppSandbox() {

    @After
    fun forgetHistory() {
        UserSessionCache.getInstance().clearSearchHistory()
    }

    /**
     * current and pages set the load-more state: doc(1, 2) leaves a page to load and ends as
     * Complete, while doc(2, 2) is the last page and ends as End; each page repeats the same two
     * records.
     */
    private fun doc(current: Int, pages: Int) = """{"code":0,"msg":"","data":{
        "hotKeywordList":[{"keyword":"fishing"}],
        "productList":[{"prdId":"h1","productName":"Hot"}],
        "productPage":{"current":$current,"pages":$pages,"total":4,"records":[{"prdId":"g1","productName":"Alpha"},{"prdId":"g2","productName":"Beta"}]}}}"""

    private fun open(): GameSearchActivity {
        // the classification page's search box starts it so
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameSearchActivity.start(caller, null)
        val page = Robolectric.buildActivity(GameSearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun GameSearchActivity.results() =
        supportFragmentManager.fragments.filterIsInstance<GameSearchResultFragment>().single().requireView()

    @Test
    fun hotKeywordSearchPagesTheResultsAndAResultOpensItsGame() {
        backend.answer(doc(1, 2))
        val page = open()
        val recommend = page.supportFragmentManager.fragments.filterIsInstance<GameSearchRecommendFragment>().single().requireView()
        val hotWords = recommend.findViewById<GameSearchHotView>(R.id.searchHotView)!!.findViewById<ViewGroup>(R.id.flowLayout)!!
        // The hot keyword row comes from hotKeywordList and the game list below it from
        // productList, one entry each.
        waitFor { hotWords.childCount == 1 }
        assertEquals(1, recommend.findViewById<RecyclerView>(R.id.rvGameList)!!.adapter!!.itemCount)

        // Clicking a hot word puts it in the search box and runs the search.
        hotWords.getChildAt(0).performClick()
        assertEquals("fishing", page.findViewById<EditText>(R.id.etSearch)!!.text.toString())
        val list = page.results().findViewById<RecyclerView>(R.id.rvGameList)!!
        val results = list.adapter as BaseQuickAdapter<*, *>
        waitFor { results.data.size >= 2 && results.loadMoreModule.loadMoreStatus == LoadMoreStatus.Complete }

        // The answer is switched before load-more starts, so the next request gets page 2 of 2.
        backend.answer(doc(2, 2))
        results.loadMoreModule.loadMoreToLoading()
        waitFor { results.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertTrue(results.data.size >= 4)
        // The keyword is stored once, though two pages were requested for it.
        assertEquals(listOf("fishing"), UserSessionCache.getInstance().searchHistory)

        // Scrolling back to the top and idling lays out row 0 again, so its view holder is not
        // null.
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameBusinessActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun nothingFoundShowsTheEmptyPage() {
        backend.answer("""{"code":0,"msg":"","data":{"productPage":{"current":1,"pages":1,"records":[]}}}""")
        val page = open()
        page.findViewById<EditText>(R.id.etSearch)!!.setText("nothing")
        page.findViewById<View>(R.id.tvSearch)!!.performClick()
        val status = page.results().findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
    }
}
