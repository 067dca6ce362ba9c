/*
 * Handles the splash-ad side of the launch handshake. The first close sets isFinishSplashAd. If
 * finishGameLaunch has already set isFinishGameLaunch, it reports and completes the UI launch;
 * otherwise it only reports and leaves completion to finishGameLaunch. Later closes are ignored.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.widget.GameBusinessSplashAdLoadingView
import unnamed.StringDecoder

internal class SplashAdLoadingCallback(private val fragment: GameContainerFragment) : GameBusinessSplashAdLoadingView.OnSplashAdClosedListener {
    override fun onSplashAdClosed() {
        fragment.apply {
            if (isFinishSplashAd) return
            isFinishSplashAd = true
            if (isFinishGameLaunch) {
                getGameRunningController()?.report(
                    StringDecoder.decode(""),
                )
                callUIBuilderFinishGameLaunch()
            } else {
                getGameRunningController()?.report(
                    StringDecoder.decode(""),
                )
            }
        }
    }
    
}
