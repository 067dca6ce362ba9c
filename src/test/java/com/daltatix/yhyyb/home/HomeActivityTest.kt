/*
 * Tests HomeActivity's bottom tabs over its ViewPager2, the back key, the return-to-home event and
 * the piggy box shown on resume. A signed-out user gets three pages and a signed-in user gets
 * four, with the short video page at index 2. Back on any other tab first returns to tab 0, and
 * only back on tab 0 opens the exit dialog. The main looper is drained after each action, and the
 * session is reset after each test so that a signed-in state does not carry over.
 */
package com.daltatix.yhyyb.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.home.mine.MineFragment
import com.daltatix.yhyyb.home.tiktok.TiktokFragment
import com.daltatix.yhyyb.utils.WanUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoginInfo
import unnamed.UserSessionCache

/** HomeActivity's bottom tabs, the back key and the return-to-tab event. */
class HomeActivityTest : AppSandbox() {

    /**
     * Resets the shared session, because signedInUserGetsTheShortVideoTab signs the user in and
     * the cache outlives a single test.
     */
    @After
    fun signOut() {
        UserSessionCache.getInstance().resetSession()
    }

    private fun openHome(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val home = setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java))).get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun pager(home: Activity) = home.findViewById<ViewPager2>(R.id.homeViewPager)!!

    private fun tapTab(home: Activity, index: Int) {
        // getTab(index) is the tab view at that position; the click and the looper drain together
        // settle the page switch.
        home.findViewById<HomeBottomTabView>(R.id.homeBottomTabView)!!.getTab(index)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsSwitchAndBackOnFirstTabAsksToExit() {
        val home = openHome()
        val pager = pager(home)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        tapTab(home, 2)
        assertEquals(2, pager.currentItem)
        assertTrue(home.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed })

        // The first back, on tab 2, only jumps to tab 0 and opens no exit dialog.
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
        assertTrue(home.supportFragmentManager.fragments.none { it is ExitDialogFragment })

        // The second back, now on tab 0, adds an ExitDialogFragment.
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.fragments.any { it is ExitDialogFragment })
    }

    @Test
    fun returnToHomeSwitchesBackToTheFirstTab() {
        val home = openHome()
        tapTab(home, 1)
        assertEquals(1, pager(home).currentItem)

        // The return-to-home event is handled on the main thread, hence the idle before the page
        // is read.
        WanUtil.returnToHome()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager(home).currentItem)
    }

    @Test
    fun signedInUserGetsTheShortVideoTab() {
        UserSessionCache.getInstance().updateFromProfile(LoginInfo().apply { signedIn = true })
        val home = openHome()
        val pager = pager(home)
        // When signed in, the pager has four pages, and index 2 is the short video page.
        assertEquals(4, pager.adapter!!.itemCount)
        tapTab(home, 2)
        assertTrue(home.supportFragmentManager.fragments.any { it is TiktokFragment && it.isResumed })
    }

    @Test
    fun secondResumeShowsTodaysPiggyBoxThatCanBeOpened() {
        // 5 of 5 tasks complete with status 1 is the answer for a box that can be opened.
        backend.answer("""{"code":0,"msg":"","data":{"enabled":true,"progress":{"completeTaskCount":5,"totalTaskCount":5,"status":1}}}""")
        val app = RuntimeEnvironment.getApplication()
        val controller = setUp(Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)))
        val home = controller.get()
        // Pause and then resume gives a second resume, after which the box's can-open view must
        // become visible.
        controller.pause().resume()
        waitFor { home.findViewById<View>(R.id.ivCanOpen)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, home.findViewById<View>(R.id.llCanNotOpen)!!.visibility)
    }
}
