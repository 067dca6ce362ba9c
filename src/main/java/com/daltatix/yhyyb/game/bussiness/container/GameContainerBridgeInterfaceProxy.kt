package com.daltatix.yhyyb.game.bussiness.container

import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.CardResetEvent
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.PageTracker
import unnamed.PrefsProvider
import unnamed.StringDecoder
import unnamed.fc6

class GameContainerBridgeInterfaceProxy {
    val gameProxyController by lazy { GameProxyController() }

    class ConfirmListener(private val pageTracker: PageTracker?, private val cardInfo: CardInfo, private val proxy: GameContainerBridgeInterfaceProxy, private val config: CardInfo.Config,) : BaseCallback {
        // Set once either cancel or the confirm result has been handled.
        private var handled = false

        override fun onCancel() {
            super.onCancel()
            if (handled) return
            handled = true
            pageTracker?.report(StringDecoder.decode(""))
            proxy.loadGameFor(cardInfo, config)
        }

        override fun onDismiss() {}

        override fun onConfirm() {
            pageTracker?.report(StringDecoder.decode(""))
            AdManager2.showLoading()
            GameApi.postStringListFlag(
                listOf(cardInfo.name),
                true,
                object: GameApi.Callback<Boolean> {
                    override fun onResult(
                        success: Boolean,
                        postStatusCode: Boolean,
                        msg: String?,
                        stringResult: String?
                    ) {
                        if (handled) return
                        handled = true
                        AdManager2.dismissLoading()
                        if (success) {
                            PrefsProvider.prefsFor(
                                GameBusinessSdk.application,
                                cardInfo.name,
                                StringDecoder.decode("")
                            ).clear()
                            fc6.f()
                                .q(
                                    CardResetEvent(
                                        cardInfo.name,
                                        cardInfo.tag
                                    )
                                )
                            ToastUtils.showShort(StringDecoder.decode(""))
                            pageTracker?.report(StringDecoder.decode(""))
                        } else {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            pageTracker?.report(StringDecoder.decode("") + msg + " " + stringResult)
                        }
                    }
                })
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), cardInfo.name)
            jsonObject.put(StringDecoder.decode(""), cardInfo.tag)
            EventTracker.track(
                StringDecoder.decode(""),
                jsonObject
            )
        }

    }
}
