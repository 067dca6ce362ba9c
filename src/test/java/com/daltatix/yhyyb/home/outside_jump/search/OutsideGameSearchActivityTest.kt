/*
 * Exercises the outside-game search screen, opened with a default hot word: a recommend fragment
 * holds the search history view and a result fragment holds the game list. Each test sets the
 * backend's JSON before opening, searches, waits for the lists the answer fills, then checks which
 * views are visible. The view history in UserSessionCache is shared by all tests, so it is cleared
 * after each one and every test opens with an empty, hidden history.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.home.search.ItemSearchHistoryView
import com.daltatix.yhyyb.views.StatusLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSessionCache

/** The outside-game search: results of a search, the history it leaves, hot games when nothing is found. */
class OutsideGameSearchActivityTest : AppSandbox() {

    @After
    fun forgetHistory() {
        UserSessionCache.getInstance().clearViewHistory()
    }

    private fun open(defaultSearch: String): OutsideGameSearchActivity {
        // the outside-jump tab starts it with the banner's hot word
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        OutsideGameSearchActivity.start(caller, defaultSearch, null)
        val page = Robolectric.buildActivity(OutsideGameSearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun OutsideGameSearchActivity.results() =
        supportFragmentManager.fragments.filterIsInstance<OutsideGameSearchResultFragment>().single()

    private fun OutsideGameSearchActivity.history() =
        supportFragmentManager.fragments.filterIsInstance<OutsideGameSearchRecommendFragment>().single()
            .requireView().findViewById<GameSearchHistoryView>(R.id.searchHistoryView)!!

    /**
     * Reads the words in display order; a child that is not an ItemSearchHistoryView makes the
     * cast throw and fails the test.
     */
    private fun GameSearchHistoryView.words(): List<String> {
        val flow = findViewById<ViewGroup>(R.id.flowLayout)!!
        return (0 until flow.childCount).map { (flow.getChildAt(it) as ItemSearchHistoryView).text }
    }

    @Test
    fun searchShowsResultsAndTheKeywordStaysInTheHistory() {
        backend.answer("""{"code":0,"msg":"","data":{"pageResult":{"recordList":[{"prdId":"p1","productName":"Alpha"},{"prdId":"p2","productName":"Beta"}],"currentPage":1,"pages":1}}}""")
        val page = open("fishing")
        // No search has run yet and the history was cleared, so the history view starts hidden.
        assertEquals(View.GONE, page.history().visibility)

        // an empty box searches the hint
        page.findViewById<View>(R.id.tvSearch)!!.performClick()
        val list = page.results().requireView().findViewById<RecyclerView>(R.id.rvGameList)!!
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        assertEquals(true, page.results().isVisible)

        // Back leaves the results for the recommend fragment, whose history now holds the search
        // just made.
        page.findViewById<View>(R.id.ivBack)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, page.history().visibility)
        assertEquals(listOf("fishing"), page.history().words())
    }

    @Test
    fun nothingFoundShowsTheEmptyPageWithHotGames() {
        // An empty recordList with a gameList: the empty page lists the hot games from gameList,
        // one here.
        backend.answer("""{"code":0,"msg":"","data":{"pageResult":{"recordList":[],"currentPage":1,"pages":1},"gameList":[{"prdId":"h1","productName":"Hot"}]}}""")
        val page = open("fishing")
        page.findViewById<android.widget.EditText>(R.id.etSearch)!!.setText("nothing")
        page.findViewById<View>(R.id.tvSearch)!!.performClick()
        val status = page.results().requireView().findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
        val hot = status.emptyView.findViewById<RecyclerView>(R.id.rvEmptyHotGame)!!
        assertEquals(1, hot.adapter!!.itemCount)
    }

    @Test
    fun deleteAllAsksAndThenClearsTheHistory() {
        // Even a search that finds nothing adds its keyword, here the hint, to the history.
        backend.answer("""{"code":0,"msg":"","data":{"pageResult":{"recordList":[],"currentPage":1,"pages":1}}}""")
        val page = open("fishing")
        page.findViewById<View>(R.id.tvSearch)!!.performClick()
        // The history view updates asynchronously, so the test waits for the word before editing
        // it.
        waitFor { page.history().words().isNotEmpty() }
        val history = page.history()

        history.findViewById<View>(R.id.ivSwitchEdit)!!.performClick()
        history.findViewById<View>(R.id.tvEditDeleteAll)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val content = page.findViewById<ViewGroup>(android.R.id.content)!!
        // The dialog is a view added to the activity's content frame, so it is looked up among
        // content's children; single() fails if none or several are shown.
        val dialog = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<GameSearchAllDeleteDialog>().single()
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), history.words())
        // With no words left, the history view hides again, as on first open.
        assertEquals(View.GONE, history.visibility)
    }
}
