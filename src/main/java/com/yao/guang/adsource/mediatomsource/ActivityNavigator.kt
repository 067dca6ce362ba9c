/*
 * Opens the account's logout page over the given activity by passing it straight to
 * ActivityHelper.launchLogoutPage.
 */
package com.yao.guang.adsource.mediatomsource

import android.app.Activity
import unnamed.ActivityHelper

/** The settings drawer's last row: the account's logout page, which the SDK opens over an activity. */
object ActivityNavigator {

    fun openRl5Page(activity: Activity) {
        ActivityHelper.launchLogoutPage(activity)
    }
}
