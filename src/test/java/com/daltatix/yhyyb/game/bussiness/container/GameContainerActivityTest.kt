/*
 * Drives the game container around GameBusinessActivity through several features: per-page scopes
 * looked up by the activity's toString, and a config that turns on reset tips and the enhanced red
 * packet. It also covers the red packet sidebar with its dialogs and the props use dialog. Each
 * test opens a page with GamePage, gives it a game with play, then waits on backend answers or on
 * views found by a depth-first walk of the window's decor. The backend answer set before a step is
 * what the requests after it receive, so each answer is set before the action that asks for it.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.game.bussiness.activity.GamePage
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRedeemCodeDialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketConvertCashDialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketSidebar
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.reset.GameResetTipsDialog
import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsUseDialog
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.RewardInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test

class GameContainerActivityTest : AppSandbox() {

    @Test
    fun eachGameGetsItsOwnScopeWhichGoesWithThePage() {
        backend.answer("""{"code":0,"msg":"","data":{"":"https://game.example/g1/"}}""")
        val page = GamePage.open()
        page.play("g1")
        waitFor { page.fragment.bridgeInterfaceProxy.currentGame != null }
        // The event queue and the props scene manager are both looked up by this tag, the
        // activity's toString, and both lookups succeed once the game is set.
        val tag = page.activity.toString()
        val queue = getGameEventQueue(tag)!!
        assertNotNull(getPropsSceneManager(tag))
        val first = page.fragment

        // the game's "open another game" (exit dialog, switch event) goes through the view model;
        // the new game's name is left "" so that the hidden-key check lets the page build it
        GameContainerViewModel.get(page.activity).notifyOpenOtherGame(first.bridgeInterfaceProxy.currentGame!!, "g2", "")
        // The view model replaces the fragment for the new game; a different queue under the
        // unchanged tag shows each game gets a fresh event scope.
        waitFor { page.fragment !== first }
        assertNotSame(queue, getGameEventQueue(tag))

        // Taking the activity through pause, stop and destroy must clear both tag-keyed entries,
        // so neither outlives the page.
        page.controller.pause().stop().destroy()
        assertNull(getGameEventQueue(tag))
        assertNull(getPropsSceneManager(tag))
    }

    /**
     * Opens game g1 with the config `true`: every config flag reads the one hidden key, so it marks the
     * reset tips, the enhanced red packet and the offline package (url "true"). The reset tips come
     * first, and the game loads once they are declined.
     */
    private fun openRedPacketGame(): GamePage {
        backend.answer("""{"code":0,"msg":"","data":{"":true}}""")
        val page = GamePage.open()
        page.play("g1")
        val decor = page.activity.window.decorView
        waitFor { find(decor, GameResetTipsDialog::class.java) != null }
        // Until the reset tips are answered there is no UI builder and nothing is loaded, so the
        // tips gate the start of the game.
        assertNull(page.fragment.uiBuilder)
        assertNull(page.shadow.lastLoadedUrl)
        find(decor, GameResetTipsDialog::class.java)!!.findViewById<View>(R.id.tvCancel)!!.performClick()
        // Cancelling the tips lets the load go on; the url read from the config is the literal
        // true as a string.
        waitFor { page.shadow.lastLoadedUrl == "true" }
        return page
    }

    @Test
    fun configAsksForResetTipsThenLoadsTheRedPacketGameAndKeepsItsPackageRow() {
        val page = openRedPacketGame()
        assertTrue(page.fragment.uiBuilder is EnhancedRedPacketOutsideGameUIBuilder)
        // The offline package row is stored by game name, so once the game loads g1's row exists
        // with the config's url.
        val row = GameBusinessDatabase.getInstance().getGameOfflinePackageDao().getOfflinePackageByGameName("g1")!!
        assertEquals("true", row.url)
    }

    @Test
    fun redPacketOverlayOpensTheSidebarItsDialogsAndTheMoreDialog() {
        val page = openRedPacketGame()
        val decor = page.activity.window.decorView
        // the sidebar entry is dragged or tapped: a tap is a down and up on its icon
        val icon = page.activity.findViewById<View>(R.id.ivEnter)!!
        val enter = page.activity.findViewById<View>(R.id.sidebarEnter)!!
        // x and y are the icon's centre from its layout bounds (left 10 and right 50 give x 30),
        // so the down and up below land on the icon with no move between them.
        val x = (icon.left + icon.right) / 2f
        val y = (icon.top + icon.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        val asked = backend.requests().size
        enter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        enter.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        waitFor { find(decor, GameEnhancedRedPacketSidebar::class.java) != null }
        val sections = find(find(decor, GameEnhancedRedPacketSidebar::class.java)!!, RecyclerView::class.java)!!
        // The sidebar fills its sections from a request of its own, so the wait covers both a
        // first section and a request beyond the count taken before the tap.
        waitFor { sections.adapter!!.itemCount > 0 && backend.requests().size > asked }
        // its first section, the user's red packets: redeem a code, exchange for cash
        sections.findViewById<View>(R.id.ivRedeem)!!.performClick()
        waitFor { find(decor, GameEnhancedRedPacketRedeemCodeDialog::class.java) != null }
        sections.findViewById<View>(R.id.tvExchange)!!.performClick()
        waitFor { find(decor, GameEnhancedRedPacketConvertCashDialog::class.java) != null }

        // The overlay's more button opens the same GameExitMoreDialog that the back key offers
        // once a game has started.
        page.activity.findViewById<View>(R.id.ivMore)!!.performClick()
        waitFor { find(decor, GameExitMoreDialog::class.java) != null }
    }

    @Test
    fun aPropThatExpiresWhileItsUseDialogIsOpenIsStillConfirmed() {
        backend.answer("""{"code":0,"msg":"","data":{"":true}}""")
        val page = GamePage.open()
        page.play("g1")
        val decor = page.activity.window.decorView
        waitFor { find(decor, GameResetTipsDialog::class.java) != null }
        // the props scenes the game fetches as it starts: one scene of type 1
        backend.answer("""{"code":0,"msg":"","data":{"":[{"":1}]}}""")
        find(decor, GameResetTipsDialog::class.java)!!.findViewById<View>(R.id.tvCancel)!!.performClick()
        val manager = getPropsSceneManager(page.activity.toString())!!
        // Scene type 1 is given one prop with an expire time of 1500, so the use dialog opened
        // below has a prop to spend.
        manager.consumeProps(1, RewardInfo.UserProps(propsExpireTime = 1500, propsNum = 1))
        val answers = mutableListOf<JSONObject>()
        // requestFreeVideo is called again on every poll until the use dialog appears, so answers
        // may gather several callbacks; only the last one is checked.
        waitFor { manager.requestFreeVideo(object : AdCallback { override fun callback(jsonObject: JSONObject) { answers += jsonObject } })
            find(decor, GamePropsUseDialog::class.java) != null }
        // The 1600 ms sleep outlasts the 1500 given as the prop's expire time, so the confirm
        // happens after the prop has run out.
        Thread.sleep(1600)
        find(decor, GamePropsUseDialog::class.java)!!.findViewById<View>(R.id.ivConfirmBtn)!!.performClick()
        // The last answer carries true under the empty key, and loadProps is then empty: the prop
        // is used up on confirm even though it expired while the dialog was open.
        assertEquals(true, answers.last().optBoolean(""))
        assertTrue(manager.loadProps().isEmpty())
    }

    /**
     * Depth-first search that checks the root first, then each child in order; the first view of
     * the type wins, and the result is null if there is none.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }
}
