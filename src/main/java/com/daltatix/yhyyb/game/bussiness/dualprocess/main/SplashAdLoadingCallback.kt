/*
 * Completes the launch handshake from the splash side. The first onSplashAdFinished marks the
 * splash finished and, if the launch is already done, notifies the builder; later calls are
 * ignored.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView
import com.yao.guang.adsource.mediatomsource.GameStatLogger
import com.yao.guang.adsource.mediatomsource.StringResolver

class SplashAdLoadingCallback(
    private val fragment: GameBusinessFragment
) : GameBusinessSplashAdLoadingView.Callback {
    override fun onSplashAdFinished() {
        if (fragment.isFinishSplashAd) return
        fragment.isFinishSplashAd = true
        if (fragment.isFinishGameLaunch) {
            GameStatLogger.log(StringResolver.resolve(""))
            fragment.callUIBuilderFinishGameLaunch()
        } else {
            GameStatLogger.log(StringResolver.resolve(""))
        }
    }
}
