/*
 * Runs one concrete game container whose behaviour depends on runType, a value read lazily from
 * the arguments. On view creation it starts loading. For two matching game ids it also starts
 * first-load timing and dispatches a CardInfo built from the user and device ids through
 * bridgeInterfaceProxy. runType also decides whether errors and exits go to the bridge handler or
 * to the container's default handling. The video and question hooks do nothing here.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.os.Bundle
import android.view.View
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import unnamed.AdCallback
import unnamed.CardInfo
import unnamed.StringDecoder

class GameBusinessFragment : GameContainerFragment() {
    /**
     * 运行类型
     */
    private val runType: String by lazy {
        // Read once, on first access, and falls back to a decoded default when the arguments or
        // the key are missing.
        arguments?.getString(StringDecoder.decode("")) ?: StringDecoder.decode("")
    }

    /**
     * Makes sure the bridge exit and markLoadError run at most once, during the first load.
     */
    private var hasError = false


    override fun needSplashAd(): Boolean {
        // When the bridge handler reports splash enabled, this fragment shows no splash ad.
        // Otherwise runType decides.
        GameBusinessSdk.bridgeHandler?.let {
            if (it.isSplashEnabled()) {
                return false
            }
        }
        return runType != StringDecoder.decode("")
    }

    /**
     * These video and question overrides have empty bodies in this fragment.
     */
    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    override fun showNoNetworkDialog() {
    }

    override fun hideVideoView() {
    }

    override fun showVideoView() {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    override fun reportAnswer(index: Int) {
    }

    override fun setVideoQuestionListener(callback: AdCallback) {
    }

    override fun playLastVideo() {
    }

    override fun playNextVideo() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //加载游戏
        startLoading()
        arguments?.let { bundle ->
            val gameId = bundle.getString(StringDecoder.decode(""))
            // Any other game id only starts loading, with no timing and no dispatch.
            if (gameId == StringDecoder.decode("") || gameId == StringDecoder.decode("")) {
                startRecordFirstLoadTime()
                // Missing ids become empty strings, so CardInfo.create always gets non-null
                // values.
                val userId = bundle.getString(StringDecoder.decode("")) ?: ""
                val deviceId = bundle.getString(StringDecoder.decode("")) ?: ""
                val info = CardInfo.create(userId, deviceId)
                bridgeInterfaceProxy.dispatch(gameId ?: "", info)

            }
        }
    }

    /**
     * 展示错误VIew
     */
    override fun showErrorView() {
        if (runType == StringDecoder.decode("")) {
            // Once the first load is over, the container's normal error view is shown.
            if (!isFirstLoadGame) {
                super.showErrorView()
            } else {
                if (hasError) {
                    return
                }
                // A detached fragment returns before hasError is set, so a later call can still
                // exit.
                activity ?: return
                GameBusinessSdk.bridgeHandler?.exit()
                hasError = true
                super.markLoadError()
            }
        } else {
            super.showErrorView()
        }
    }

    override fun exitPage() {
        if (runType == StringDecoder.decode("")) {
            // Exits through the bridge handler in place of the container's own exit. When the
            // handler is null, nothing happens.
            GameBusinessSdk.bridgeHandler?.exit()
        } else {
            super.exitPage()
        }
    }
}
