/*
 * Hosts a web page for a red-packet withdrawal flow, with a JavaScript bridge that lets the page
 * ask for video, feed and insert ads. The companion `show` builds the page URL from base
 * parameters, id, source, an encoded tag and optional banner and interstitial values. It packs
 * that URL and other values into the arguments Bundle and shows the fragment. Bridge callbacks
 * route to methods that need an attached context and report back by loading a URL from the ad code
 * into the same WebView. `onDismiss` reads two arguments, reports them to ConfigManager, and then
 * forwards the event to the caller's listener.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.support.cpl.web.WebDialogFragment
import java.net.URLEncoder
import org.json.JSONObject
import unnamed.AdConfigConstants
import unnamed.AdLoader
import unnamed.AdViewManager
import unnamed.ConfigManager
import unnamed.StringDecoder
import unnamed.VideoAdRequester
import unnamed.WebAdJsBridge

class EnhancedRedPacketWithdrawDialogFragment : WebDialogFragment() {
    /**
     * Null until `onViewCreated`, so the `?.` calls skip feed ad work that arrives before the view
     * exists.
     */
    private var feedAdDisplayProvider: AdViewManager? = null
    /**
     * Built on the first insert or new-style video request; one instance serves both kinds.
     */
    private val onceVideoAdProvider: VideoAdRequester by lazy {
        VideoAdRequester()
    }

    override fun initWebViewInterfaceCustomWithChild() {
        super.initWebViewInterfaceCustomWithChild()
        // Each bridge method only delegates to a method below; the bridge is registered under a
        // name produced by StringDecoder.
        webView?.addJavascriptInterface(
            WebAdJsBridge(object : WebAdJsBridge.Callback {
                override fun showVideoAd(position: String, showTag: String) {
                    displayVideoAd(position, showTag)
                }

                override fun showNewVideoAd(position: String, showTag: String) {
                    newDisplayVideoAd(position, showTag)
                }

                override fun showFeedAd(position: String, viewId: String) {
                    displayFeedAd(position, viewId)
                }

                override fun showInsertAd(position: String, showTag: String) {
                    displayInsertAd(position, showTag)
                }

                override fun closeFeedAd(viewId: String) {
                    this@EnhancedRedPacketWithdrawDialogFragment.closeFeedAd(viewId)
                }

                // The page can report an amount, but the value is ignored here.
                override fun onAmount(value: Double) {}
            }),
            StringDecoder.decode("")
        )
    }

    private fun closeFeedAd(viewId: String) {
        // Checking `context` first keeps `requireContext()` from throwing when the fragment is
        // detached.
        if (context != null) {
            feedAdDisplayProvider?.dismissAd(requireContext(), viewId)
        }
    }

    private fun displayFeedAd(position: String, viewId: String) {
        if (context != null) {
            // The ad code hands back a string that is loaded into the WebView; if the WebView is
            // already gone, the string is dropped.
            feedAdDisplayProvider?.loadAd(requireContext(), position, viewId) {
                val wb = webView ?: return@loadAd
                wb.loadUrl(it)
            }
        }
    }

    private fun displayInsertAd(position: String, showTag: String) {
        if (context != null) {
            onceVideoAdProvider.requestVideoAd(requireContext(), showTag, position) { logUrl ->
                val wb = webView ?: return@requestVideoAd
                wb.loadUrl(logUrl)
            }
        }
    }

    private fun displayVideoAd(position: String, showTag: String) {
        // Uses the hosting activity rather than the context and does nothing when the fragment is
        // not attached.
        val ctx = activity ?: return
        AdLoader.loadAd(ctx, position, showTag, object : AdLoader.AdParamsProvider {
            override fun getWebView(): WebView? {
                val wb = this@EnhancedRedPacketWithdrawDialogFragment.webView ?: return null
                return wb
            }

            override fun getJsonParams(): JSONObject? {
                // Params are sent only when both argument strings are non-empty. For example, key
                // "a" with an empty value gives null, the same as having no arguments.
                val args = arguments ?: return null

                // 安全获取
                val key = args.getString(StringDecoder.decode(""), "")
                val value = args.getString(StringDecoder.decode(""), "")

                if (key.isNotEmpty() && value.isNotEmpty()) {
                    return JSONObject().apply {
                        put(StringDecoder.decode(""), key)
                        put(StringDecoder.decode(""), value)
                    }
                }
                return null
            }
        })
    }

    private fun newDisplayVideoAd(position: String, showTag: String) {
        if (context != null) {
            // Same flow as `displayInsertAd`, but through the stats variant of the request.
            onceVideoAdProvider.requestVideoAdWithStats(requireContext(), showTag, position) { logUrl ->
                val wb = webView ?: return@requestVideoAdWithStats
                wb.loadUrl(logUrl)
            }
        }
    }

    /**
     * Missing arguments return early, which skips both the ConfigManager report and the caller's
     * listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val args = arguments ?: return

        val loadedIsSuccess = args.getBoolean(StringDecoder.decode(""), false)
        val extraInfo = args.getString(StringDecoder.decode(""), "")
        ConfigManager.getInstance().onWithdrawDismiss(loadedIsSuccess, extraInfo)
        // The caller hears about the dismissal only after ConfigManager has been told.
        dismissListener?.onDismiss(dialog)
    }

    /**
     * Assigned only by `show` and kept in a field, not in the arguments Bundle.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            feedAdDisplayProvider = AdViewManager(it)
            // If `root_view` is absent, the manager still exists but is never attached.
            val rootView = view.findViewById<ConstraintLayout>(R.id.root_view) ?: return
            feedAdDisplayProvider?.attachTo(rootView)
        }
    }

    companion object {
        fun show(
            ctx: Context,
            source: String,
            id: String,
            verified: Boolean,
            banner: String,
            interstitial: String,
            tag: String,
            listener: DialogInterface.OnDismissListener? = null
        ) {
            // `supportFragmentManager` needs a FragmentActivity; any other context makes the call
            // do nothing.
            if (ctx !is FragmentActivity) return
            val dialog = EnhancedRedPacketWithdrawDialogFragment()
            val params = WanUtil.buildBaseParams(ctx)
            val urlBuilder = StringBuilder(WanUtil.formatUrl(AdConfigConstants.WITHDRAW_URL, params, id, source))
            // Falls back to the raw tag when encoding fails
            var encodedTag = tag
            try {
                encodedTag = URLEncoder.encode(tag, StringDecoder.decode(""))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            urlBuilder.append(StringDecoder.decode(""))
            urlBuilder.append(encodedTag)

            // Banner and interstitial values are each added only when non-empty, each after its
            // own fixed separator.
            if (banner.length > 0) {
                urlBuilder.append(StringDecoder.decode(""))
                urlBuilder.append(banner)
            }
            if (interstitial.length > 0) {
                urlBuilder.append(StringDecoder.decode(""))
                urlBuilder.append(interstitial)
            }

            // Holds the built URL, two zero ints, a true flag, and the source, id, verified flag
            // and unencoded tag, which `onDismiss` and `getJsonParams` later read back.
            val bundle = Bundle().apply {
                putString(StringDecoder.decode(""), urlBuilder.toString())
                putInt(StringDecoder.decode(""), 0)
                putInt(StringDecoder.decode(""), 0)
                putBoolean(StringDecoder.decode(""), true)
                putString(StringDecoder.decode(""), source)
                putString(StringDecoder.decode(""), id)
                putBoolean(StringDecoder.decode(""), verified)
                putString(StringDecoder.decode(""), tag)
            }

            dialog.arguments = bundle
            dialog.dismissListener = listener
            // The fragment is added under the class's simple name as its tag.
            dialog.show(ctx.supportFragmentManager, EnhancedRedPacketWithdrawDialogFragment::class.java.simpleName)
        }
    }
}
