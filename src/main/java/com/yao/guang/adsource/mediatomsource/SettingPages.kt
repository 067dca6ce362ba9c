/*
 * Maps the settings drawer's four numbered rows to SettingPageNavigator pages: row 1 opens the
 * user protocol, 2 the privacy policy, 3 feedback and 4 the SDK settings. Each call only starts
 * navigation with the given context.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import unnamed.SettingPageNavigator

/**
 * The pages behind the rows of the Oasas home's settings drawer: user protocol, privacy policy,
 * feedback and the SDK's settings, in the drawer's order.
 */
object SettingPages {

    fun openRl1Page(context: Context) {
        SettingPageNavigator.openUserProtocol(context)
    }

    fun openRl2Page(context: Context) {
        SettingPageNavigator.openPrivacyPolicy(context)
    }

    fun openRl3Page(context: Context) {
        SettingPageNavigator.openFeedbackPage(context)
    }

    fun openRl4Page(context: Context) {
        SettingPageNavigator.openSdkSettingPage(context)
    }
}
