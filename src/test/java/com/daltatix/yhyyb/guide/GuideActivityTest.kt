/*
 * Checks the guide screen's WeChat sign-in. Tapped before the agreement is ticked, it shows one
 * toast and starts nothing; after the agreement image has been tapped, it starts HomeActivity,
 * finishes the guide and clears the session's first-run flag.
 */
package com.daltatix.yhyyb.guide

import android.content.Intent
import android.os.Looper
import android.view.View
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UserSessionCache

/** The guide: WeChat sign-in only once the agreement is ticked, then home. */
class GuideActivityTest : AppSandbox() {

    @Test
    fun weChatSignInNeedsTheAgreementThenGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        val guide = Robolectric.buildActivity(GuideActivity::class.java, Intent(app, GuideActivity::class.java)).setup().get()
        // Each tap drains the main looper, so any work the click posted is done before the
        // asserts.
        fun tap(id: Int) {
            guide.findViewById<View>(id)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap(R.id.guideWxLogin)
        assertEquals(1, ShadowToast.shownToastCount())
        // Without the agreement, nothing is started and the guide stays open.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(guide.isFinishing)

        tap(R.id.guideAgreeImg)
        tap(R.id.guideWxLogin)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
        assertFalse(UserSessionCache.getInstance().isFirstRun)
    }
}
