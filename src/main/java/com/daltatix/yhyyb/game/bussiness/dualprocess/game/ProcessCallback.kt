/*
 * Tells the process manager whether GameProcessActivity is in the activity stack, and on each
 * state change logs a step and reconfigures the game-process SDK with the background flag.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.yao.guang.adsource.mediatomsource.ProcessManager
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.Tracker

class ProcessCallback : ProcessManager.Callback() {
    override fun isGameActivityInStack(): Boolean {
        return ActivityUtils.isActivityExistsInStack(GameProcessActivity::class.java)
    }

    override fun onStateChanged(isDebug: Boolean, isAppInBackground: Boolean) {
        Tracker.logStep(StringResolver.decode(""))
        GameBusinessGameProcessSdk.configureProcess(isAppInBackground)
    }
}
