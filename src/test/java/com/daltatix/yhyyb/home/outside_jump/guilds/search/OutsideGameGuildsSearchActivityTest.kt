/*
 * Drives the guild search screen: each test sets the backend's JSON answer, opens the activity as
 * its caller does, then reads views from the recommend and result fragments. One answer is set
 * before opening, so a single document carries both the recommended guilds under info.records and
 * the search hits under guilds. The click history in UserSessionCache outlives a test, so it is
 * cleared after each one.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.views.StatusLayout
import com.yao.guang.support.cpl.web.CPLWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSessionCache

/** The guild search: recommended guilds, a search's results and the guild page they open. */
class OutsideGameGuildsSearchActivityTest : AppSandbox() {

    @After
    fun forgetHistory() {
        UserSessionCache.getInstance().clearClickHistory()
    }

    private fun open(): OutsideGameGuildsSearchActivity {
        // the outside-jump tab's guild button and dialogs start it so
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        OutsideGameGuildsSearchActivity.start(caller, null)
        // nextStartedActivity takes the intent that start gave the caller, so the page is built
        // with the extras a real start would carry.
        val page = Robolectric.buildActivity(OutsideGameGuildsSearchActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Runs what the activity posted during setup, so its fragments exist before the tests look
        // them up.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun OutsideGameGuildsSearchActivity.results() =
        supportFragmentManager.fragments.filterIsInstance<OutsideGameGuildsSearchResultFragment>().single().requireView()

    private fun OutsideGameGuildsSearchActivity.search(keyword: String) {
        findViewById<EditText>(R.id.etSearch)!!.setText(keyword)
        findViewById<View>(R.id.tvSearch)!!.performClick()
    }

    @Test
    fun recommendsGuildsAndSearchResultsOpenTheGuildPage() {
        backend.answer("""{"code":0,"msg":"","data":{
            "info":{"current":1,"pages":1,"records":[{"guildId":1,"name":"Red"},{"guildId":2,"name":"Blue"}]},
            "guilds":[{"id":42,"name":"Green"}]}}""")
        val page = open()
        val recommended = page.supportFragmentManager.fragments.filterIsInstance<OutsideGameGuildsSearchRecommendFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvRecommendGuilds)!!
        // The recommended list fills asynchronously; its two rows are Red and Blue from
        // info.records.
        waitFor { (recommended.adapter as BaseQuickAdapter<*, *>).data.size == 2 }

        page.search("green")
        val list = page.results().findViewById<RecyclerView>(R.id.rvGameList)!!
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        // Lets the list lay out its row so that position 0 has a view holder to click.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNotNull(shadowOf(page).nextStartedActivity.getStringExtra(CPLWebViewActivity.EXTRA_URL))
        // The history holds the keyword that was typed, not the name of the guild that was
        // clicked.
        assertEquals(listOf("green"), UserSessionCache.getInstance().clickHistory)
    }

    @Test
    fun failedSearchShowsTheEmptyPage() {
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        val page = open()
        page.search("green")
        val status = page.results().findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
    }
}
