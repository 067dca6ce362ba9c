/*
 * Robolectric tests that host OutsideJumpGameFragment in a bare FragmentActivity, give it canned
 * JSON replies through the sandbox's backend, and check what the tab shows and which activities
 * its clicks start. Each test sets backend.answer first, then calls open, then polls with waitFor
 * until the loaded data reaches the views. Started intents are read back from the host's shadow.
 * The shared doc holds two categories, two products on a single page and one guild result, and
 * tests vary it by replacing text or by answering with an error.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsApplyAuditResultView
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsExplanationsTipsDialog
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsJoinTipsDialog
import com.daltatix.yhyyb.home.outside_jump.guilds.search.OutsideGameGuildsSearchActivity
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameSearchActivity
import com.daltatix.yhyyb.views.StatusLayout
import com.yao.guang.support.cpl.web.CPLWebViewActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.ProductCardItem

/**
 * The outside-jump tab. HomeActivity adds it only when a remote switch is on (the stand-in's switches
 * are all off), so it is hosted here the way the home pager hosts it: as a page of a FragmentActivity.
 */
class OutsideJumpGameFragmentTest : AppSandbox() {

    /**
     * Category -1 carries the hot word and category 2 has styleType 2, while config lists two
     * products on page 1 of totalPages 1, so no second page is expected unless a test raises
     * totalPages.
     */
    private val doc = """{"code":0,"msg":"","data":{
        "id":77,
        "items":[{"id":-1,"name":"Hot","keyword":"fishing"},{"id":2,"name":"Cards","styleType":2}],
        "config":{"items":[{"prdId":"p1","productName":"Alpha","periodId":9},{"prdId":"p2","productName":"Beta","periodId":8}],"currentPage":1,"totalPages":1},
        "results":[{"name":"Guild A","status":1}]}}"""

    /**
     * commitNow attaches the tab synchronously, and idling the main looper then runs the work it
     * posted; every test sets backend.answer before calling this so the first requests meet the
     * intended reply.
     */
    private fun open(): Pair<FragmentActivity, OutsideJumpGameFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = OutsideJumpGameFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to tab
    }

    @Test
    fun tabShowsCategoriesAndProductsAndSearchesWithTheHotWord() {
        backend.answer(doc)
        val (host, tab) = open()
        val pager = tab.requireView().findViewById<ViewPager2>(R.id.vp2Classification)!!
        // An item count of 2 matches the two entries in doc's items list.
        waitFor { pager.adapter!!.itemCount == 2 }
        // Page fragments are picked by classification id rather than by their order in the
        // fragment list, so the check holds whichever page the pager created first.
        val first = tab.childFragmentManager.fragments.filterIsInstance<OutsideJumpGameListFragment>().first { it.classificationBean!!.id == -1L }
        val list = first.requireView().findViewById<RecyclerView>(R.id.rvGame)!!
        val products = list.adapter as BaseQuickAdapter<*, *>
        // the first page of the default category starts with the app config's banner row
        waitFor { products.data.size == 3 }

        // Scrolling to position 1 makes sure the first product row, just after the banner row at
        // 0, has a bound view holder before it is clicked.
        list.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertNotNull(shadowOf(host).nextStartedActivity.getStringExtra(CPLWebViewActivity.EXTRA_URL))

        // Waiting for the hot-word banner to fill comes before the search-box click, so the
        // started search intent can carry the word from category -1.
        val hotWords = tab.requireView().findViewById<Banner<*, *>>(R.id.searchBanner)!!
        waitFor { hotWords.realCount == 2 }
        tab.requireView().findViewById<View>(R.id.bgSearch)!!.performClick()
        val search = shadowOf(host).nextStartedActivity
        assertEquals(OutsideGameSearchActivity::class.java.name, search.component!!.className)
        assertEquals("fishing", search.getStringExtra(""))

        // a category of style 2 shows its products as cards
        pager.setCurrentItem(1, false)
        // Idling after the unanimated jump lets the pager create and start the second page's
        // fragment.
        shadowOf(Looper.getMainLooper()).idle()
        val cards = tab.childFragmentManager.fragments.filterIsInstance<OutsideJumpGameListFragment>().first { it.classificationBean!!.id == 2L }
        val cardProducts = cards.requireView().findViewById<RecyclerView>(R.id.rvGame)!!.adapter as BaseQuickAdapter<*, *>
        waitFor { cardProducts.data.size == 2 }
        // For the style-2 category every row is a ProductCardItem, two of them for the two config
        // products, with no extra banner row as the default category had.
        assertTrue(cardProducts.data.all { it is ProductCardItem })
    }

    @Test
    fun aNextPageThatFailsCanBeAskedAgain() {
        // Raising totalPages to 2 leaves a second page for the load-more module to request.
        backend.answer(doc.replace("\"totalPages\":1", "\"totalPages\":2"))
        val (_, tab) = open()
        waitFor { tab.childFragmentManager.fragments.any { it is OutsideJumpGameListFragment } }
        val first = tab.childFragmentManager.fragments.filterIsInstance<OutsideJumpGameListFragment>().first { it.classificationBean!!.id == -1L }
        val products = first.requireView().findViewById<RecyclerView>(R.id.rvGame)!!.adapter as BaseQuickAdapter<*, *>
        waitFor { products.data.isNotEmpty() }
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        waitFor { products.loadMoreModule.loadMoreStatus != LoadMoreStatus.Loading }
        // Once any earlier request has settled, forcing load-more sends a fresh request that meets
        // the code 500 reply, and the status must end in Fail rather than stay Loading, so the
        // user can ask again.
        products.loadMoreModule.loadMoreToLoading()
        waitFor { products.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
    }

    @Test
    fun playerInAGuildGetsItsEntryAndTheAuditResults() {
        // The results entry with status 1 makes the tab treat the player as a guild member: the
        // mine-guild entry shows, the floating guild button stays hidden and an audit-result view
        // joins the overlay container.
        backend.answer(doc)
        val (host, tab) = open()
        val mine = tab.requireView().findViewById<View>(R.id.ivMineGuilds)!!
        waitFor { mine.visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.guildsFloatingActionButton)!!.visibility)
        val overlays = tab.requireView().findViewById<ViewGroup>(R.id.flDialogContainer)!!
        waitFor { (0 until overlays.childCount).any { overlays.getChildAt(it) is GuildsApplyAuditResultView } }

        mine.performClick()
        val guildPage = shadowOf(host).nextStartedActivity
        assertNotNull(guildPage.getStringExtra(CPLWebViewActivity.EXTRA_URL))
    }

    @Test
    fun serverErrorShowsTheEmptyPageAndTheGuildButtonLeadsToTheGuildSearch() {
        // A code 500 reply with null data leaves the status layout on its empty view while the
        // floating guild button stays visible.
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        val (host, tab) = open()
        val status = tab.requireView().findViewById<StatusLayout>(R.id.statusLayout)!!
        waitFor { status.emptyView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.guildsFloatingActionButton)!!.visibility)

        // The explanations dialog is added to the activity's content view, not the tab's, so it is
        // looked up under android.R.id.content, and single() fails if none or several are showing.
        tab.requireView().findViewById<View>(R.id.subActionButton2)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val content = host.findViewById<ViewGroup>(android.R.id.content)!!
        val tips = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<GuildsExplanationsTipsDialog>().single()
        tips.findViewById<View>(R.id.tvJoin)!!.performClick()
        assertEquals(OutsideGameGuildsSearchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // creating a guild is refused when the server can't be asked: the join tips say why
        tab.requireView().findViewById<View>(R.id.subActionButton1)!!.performClick()
        // With the error reply still in place, the create action ends in the join tips dialog
        // instead of a started activity.
        waitFor { (0 until content.childCount).any { content.getChildAt(it) is GuildsJoinTipsDialog } }
    }
}
