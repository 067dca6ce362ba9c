/*
 * Shows a web page in a dialog for a red-packet withdrawal flow and lets that page drive native
 * ads. The static show builds the page URL from base params plus optional price, number and source
 * fragments, stores it with page and driver ids in the arguments, and presents the dialog. After
 * the web view is set up, a JavaScript interface forwards page calls to private handlers that load
 * feed, interstitial or video ads and hand each result string back to the page. On dismiss the
 * double flag and driver id are saved before the caller's listener runs.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.support.cpl.web.WebDialogFragment

import org.json.JSONObject

import unnamed.AdConfigConstants
import unnamed.AdLoader
import unnamed.AdLoader.AdParamsProvider
import unnamed.VideoAdRequester.AdResultCallback
import unnamed.AdViewManager
import unnamed.ConfigManager
import unnamed.JsInterface
import unnamed.StringDecryptor
import unnamed.VideoAdRequester

/**
 * 红包提现弹窗，承载网页并展示广告
 */
class RedPacketWithdrawDialogFragment : WebDialogFragment() {

    /**
     * Held only in this field, not in the arguments bundle, and set only by show.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Stays null until onViewCreated creates it, so feed ad calls before then do nothing.
     */
    private var feedAdDisplayProvider: AdViewManager? = null // 信息流广告

    /**
     * Created on the first interstitial or new video request and shared by both paths.
     */
    private val onceVideoAdProvider: VideoAdRequester by lazy { VideoAdRequester() }

    companion object {
        /**
         * 显示对话框
         */
        fun show(
            context: Context,
            pageId: String,
            driverId: String,
            isDouble: Boolean,
            limitPrice: Double,
            muNum: String,
            fromCode: String,
            titleTag: String,
            dismissListener: DialogInterface.OnDismissListener? = null,
        ) {
            // A FragmentActivity is needed for its supportFragmentManager; any other context shows
            // nothing.
            if (context !is FragmentActivity) return
            val dialog = RedPacketWithdrawDialogFragment()
            // Starts from the configured URL pattern filled with the context's base params, the
            // driver id and the page id.
            var url = WanUtil.formatUrl(AdConfigConstants.compositeCUpper, WanUtil.buildBaseParams(context), driverId, pageId)
            // The price is appended as its Double text, so 1.5 adds "1.5".
            if (isDouble) {
                url += StringDecryptor.decrypt("") + limitPrice
            }
            if (muNum.isNotEmpty()) {
                url += StringDecryptor.decrypt("") + muNum
            }
            // fromCode 仅在 muNum 非空时拼接
            if (muNum.isNotEmpty()) {
                url += StringDecryptor.decrypt("") + fromCode
            }
            // Besides the URL, two zero ints and a true flag, the bundle keeps the ids and
            // isDouble that updateRedPacketAmount and onDismiss read back.
            val bundle = Bundle()
            bundle.putString(StringDecryptor.decrypt(""), url)
            bundle.putInt(StringDecryptor.decrypt(""), 0)
            bundle.putInt(StringDecryptor.decrypt(""), 0)
            bundle.putBoolean(StringDecryptor.decrypt(""), true)
            bundle.putString(StringDecryptor.decrypt(""), pageId)
            bundle.putString(StringDecryptor.decrypt(""), driverId)
            bundle.putBoolean(StringDecryptor.decrypt(""), isDouble)
            bundle.putString(StringDecryptor.decrypt(""), titleTag)
            dialog.arguments = bundle
            // Assigned before show, so the listener is in place before the dialog can be
            // dismissed.
            dialog.dismissListener = dismissListener
            dialog.show(context.supportFragmentManager, RedPacketWithdrawDialogFragment::class.java.simpleName)
        }
    }


    /**
     * Calls super first so the base web view setup is done before this interface is registered;
     * each callback only forwards to the same-named private handler.
     */
    override fun initWebViewInterfaceCustomWithChild() {
        super.initWebViewInterfaceCustomWithChild()
        webView?.addJavascriptInterface(JsInterface(object : JsInterface.Callback {

            override fun closeFeedAd(unitId: String) {
                this@RedPacketWithdrawDialogFragment.closeFeedAd(unitId)
            }

            override fun displayFeedAd(unitId: String, showTag: String) {
                this@RedPacketWithdrawDialogFragment.displayFeedAd(unitId, showTag)
            }

            override fun displayInsertAd(unitId: String, showTag: String) {
                this@RedPacketWithdrawDialogFragment.displayInsertAd(unitId, showTag)
            }

            override fun displayVideoAd(unitId: String, showTag: String) {
                this@RedPacketWithdrawDialogFragment.displayVideoAd(unitId, showTag)
            }

            override fun newDisplayVideoAd(unitId: String, showTag: String) {
                this@RedPacketWithdrawDialogFragment.newDisplayVideoAd(unitId, showTag)
            }

            override fun updateRedPacketAmount(amount: Double) {
                this@RedPacketWithdrawDialogFragment.updateRedPacketAmount(amount)
            }

        }), StringDecryptor.decrypt(""))
    }

    private fun newDisplayVideoAd(unitId: String, showTag: String) {
        val context = context ?: return
        // Uses the same requester as displayInsertAd, but through requestVideoAdWithStats.
        onceVideoAdProvider.requestVideoAdWithStats(
            context,
            showTag,
            unitId,
            object : AdResultCallback {
                // The result is passed to the page by loading it as a URL, then the same call is
                // handed to the Sensors Analytics JS hook; if the web view is gone the result is
                // dropped.
                override fun onResult(log: String) {
                    webView?.apply {
                        loadUrl(log)
                        JSHookAop.loadUrl(this, log)
                    }
                }
            }
        )
    }

    /**
     * Skipped when there are no arguments; a missing driver id becomes "" and is still sent.
     */
    private fun updateRedPacketAmount(amount: Double) {
        val bundle = arguments ?: return
        val driverId = bundle.getString(StringDecryptor.decrypt(""), "")
        ConfigManager.getInstance().updateAmount(
            amount,
            driverId
        )
    }


    /**
     * Needs the hosting activity rather than just a context; a detached fragment returns early.
     */
    private fun displayVideoAd(unitId: String, showTag: String) {
        val activity = activity ?: return
        AdLoader.loadAd(
            activity,
            unitId,
            showTag,
            object : AdParamsProvider {
                // Returns JSON only when both source name and code are non-empty; otherwise null,
                // as also when arguments are missing.
                override fun getJsonParams(): JSONObject? {
                    val arg = arguments ?: return null
                    val fromName = arg.getString(StringDecryptor.decrypt(""), "")
                    val fromCode = arg.getString(StringDecryptor.decrypt(""), "")
                    if (fromName.isNotEmpty() && fromCode.isNotEmpty()) {
                        val json = JSONObject()
                        json.put(StringDecryptor.decrypt(""), fromName)
                        json.put(StringDecryptor.decrypt(""), fromCode)
                        return json
                    }
                    return null
                }

                // Hands over the current web view, which is null once the view is destroyed.
                override fun getWebView(): WebView? {
                    return this@RedPacketWithdrawDialogFragment.webView
                }

            })
    }

    /**
     * 显示插屏广告
     */
    private fun displayInsertAd(unitId: String, showTag: String) {
        val context = context ?: return
        // The interstitial is requested through the video requester's requestVideoAd.
        onceVideoAdProvider.requestVideoAd(
            context,
            showTag,
            unitId,
            object : AdResultCallback {
                override fun onResult(log: String) {
                    webView?.apply {
                        loadUrl(log)
                        JSHookAop.loadUrl(this, log)
                    }
                }
            }
        )
    }

    /**
     * 显示信息流广告
     */
    private fun displayFeedAd(unitId: String, showTag: String) {
        val context = context ?: return
        feedAdDisplayProvider?.loadAd(
            context,
            unitId,
            showTag,
            object : AdViewManager.LogSink {
                // Same hand-back as the video paths: the result string is loaded into the web
                // view.
                override fun onResult(log: String) {
                    webView?.apply {
                        loadUrl(log)
                        JSHookAop.loadUrl(this, log)
                    }
                }
            })
    }

    /**
     * 关闭信息流广告
     */
    private fun closeFeedAd(unitId: String) {
        val context = context ?: return
        // Does nothing if the feed manager has not been created yet.
        feedAdDisplayProvider?.dismissAd(context, unitId)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without arguments this return also skips the caller's listener.
        val arg = arguments ?: return
        val isDouble = arg.getBoolean(StringDecryptor.decrypt(""), false)
        val driverId = arg.getString(StringDecryptor.decrypt(""), "")
        ConfigManager.getInstance().saveDismissState(
            isDouble,
            driverId
        )

        // Runs only after the state is saved, so the listener sees the stored dismiss state.
        dismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        // A new manager is made on every view creation and attached to root_view only when that
        // layout is found.
        feedAdDisplayProvider = AdViewManager(context)
        view.findViewById<ConstraintLayout>(R.id.root_view)?.let { layout ->
            feedAdDisplayProvider?.attachTo(layout)
        }
    }

}
