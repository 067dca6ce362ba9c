/*
 * Hosts a web page built from a tag and drives it from app events: it loads a task-list URL chosen
 * by the tag, then reacts to EventBus desktop-widget and home-tab events by loading JavaScript or
 * formatted URLs into the inherited webView. Every load is also passed to the analytics SDK's JS
 * bridge hook. Reward results appear in a WelfareCenterRewardDialog overlay, which is attached
 * over the fragment's root view each time the view is created. Event registration spans
 * onCreateView to onDestroyView, so handlers may still find webView null and skip their loads.
 */
package com.daltatix.yhyyb.home.welfare

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebViewFragment

import java.util.Locale

import org.greenrobot.eventbus.EventBus as EventHub
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiClient
import unnamed.AppEnvironment
import unnamed.DesktopWidgetEvent
import unnamed.HomeTabEvent
import unnamed.StringDecoder

class WelfareCenterFragment : WzWebViewFragment() {

    companion object {

        @JvmField
        val JS_ACTIVITY_ON_HOME_TAB_SWITCH = StringDecoder.decode("")
        @JvmField
        val JS_WELFARE_CENTER_GAME_WIDGET = StringDecoder.decode("")

        /**
         * Packs the page URL, the background colour resource and the caller's tag into the
         * arguments bundle; WzWebViewFragment is left to read the URL and colour.
         */
        fun newInstance(
            tag: String,
        ): WelfareCenterFragment {
            val fragment = WelfareCenterFragment()
            val url = WanUtil.getTaskListUrl(AppEnvironment.getAppContext(), tag)
            val args = Bundle()
            args.putString(StringDecoder.decode(""), url)
            args.putInt(StringDecoder.decode(""), AppEnvironment.getAppContext().resources.getColor(R.color.color_bg))
            args.putString(StringDecoder.decode(""), tag)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Log tag: a fixed prefix followed by the class's simple name.
     */
    private val TAG = StringDecoder.decode("") + WelfareCenterFragment::class.java.simpleName

    /**
     * Lazy so that requireContext runs only once the fragment is attached; its first use is in
     * onViewCreated. The instance is kept when the view is destroyed and recreated.
     */
    private val rewardDialog by lazy {
        WelfareCenterRewardDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView. A recreated view therefore registers again
        // only after the previous registration was removed, which EventBus requires.
        EventHub.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventHub.getDefault().unregister(this)
    }

    /**
     * Formats the JS template with the previous tab and one more argument. It returns without
     * effect if the web view does not exist yet.
     */
    fun onHomeTabSwitch(preTab: String?) {
        val realWebView = webView ?: return
        val loadUrl = String.format(Locale.getDefault(), JS_ACTIVITY_ON_HOME_TAB_SWITCH, preTab, StringDecoder.decode(""))
        Log.i(TAG, StringDecoder.decode("") + loadUrl)
        realWebView.loadUrl(loadUrl)
        JSHookAop.loadUrl(realWebView, loadUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DesktopWidgetEvent) {
        // Only successful widget events of one specific type are acted on; all others are ignored.
        if (event.isSuccess() && event.getType() == StringDecoder.decode("")) {
            // The callback's flag and string values are ignored. On success, the widget template
            // is formatted with true and loaded.
            ApiClient.submitIntValue(3)
                { success: Boolean, flag: Boolean?, s1: String?, s2: String? ->
                    if (success) {
                        val loadUrl =
                            String.format(Locale.getDefault(),
                                JS_WELFARE_CENTER_GAME_WIDGET,
                                true)
                        Log.i(TAG, StringDecoder.decode("") + loadUrl)
                        // The callback is asynchronous, so the view may be gone by then; the null
                        // check skips the load in that case.
                        webView?.apply {
                            this.loadUrl(loadUrl)
                            JSHookAop.loadUrl(this, loadUrl)
                        }
                    }
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HomeTabEvent) {
        Log.i(TAG, StringDecoder.decode("") + event.getAction())
        // The first two actions load the action itself, formatted as a URL. The third claims the
        // desktop reward, and the fourth opens the wallet page if a context is present. Any other
        // action is only logged.
        when (event.getAction()) {
            StringDecoder.decode("") -> {
                webView?.run {
                    val url = WanUtil.formatStringUrl(event.getAction())
                    this.loadUrl(url)
                    JSHookAop.loadUrl(this, url)
                }
            }
            StringDecoder.decode("") -> {
                webView?.run {
                    val url = WanUtil.formatStringUrl(event.getAction())
                    this.loadUrl(url)
                    JSHookAop.loadUrl(this, url)
                }
            }
            StringDecoder.decode("") -> {
                clickDeskReward()
            }
            StringDecoder.decode("") -> {
                context?.run { WanUtil.openWalletPage(this) }
            }
        }
    }

    /**
     * On a successful config fetch, it refreshes the notification widgets, loads a fixed URL and
     * shows the type 1 reward. The fetched string is used as the coin text, and the desktop flag
     * makes the dialog report a tracking event.
     */
    private fun clickDeskReward() {
        ApiClient.fetchConfigString { success: Boolean, stringValue: String, s1: String?, s2: String? ->
            if (success) {
                val url = WanUtil.formatStringUrl(StringDecoder.decode(""))
                Log.i(TAG, StringDecoder.decode("") + url)
                NotificationWidgetsTimingManager
                    .refreshNotifications()
                webView?.run {
                    this.loadUrl(url)
                    JSHookAop.loadUrl(this, url)
                }
                welfareCenterRewardDialog(1, stringValue, true)
            }
        }
    }

    /**
     * Runs the base behaviour first, then shows the type 0 overlay with the given coin text.
     */
    override fun showWelfareCenterRewardDialog(coin: String) {
        super.showWelfareCenterRewardDialog(coin)
        welfareCenterRewardDialog(0, coin)
    }

    private fun welfareCenterRewardDialog(type: Int, coin: String, isDesktopReward: Boolean = false) {
        rewardDialog.show(type, coin, isDesktopReward)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (rewardDialog.parent as? ViewGroup)?.removeView(rewardDialog)
        // Added last and full size, so the overlay draws above the web content.
        if (view is ViewGroup) view.addView(rewardDialog, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        // Starts loading the ad early so it can be ready when the dialog is first shown.
        rewardDialog.loadBanner()
        // A matching widget type in the arguments claims the desktop reward as soon as the view
        // exists.
        arguments?.also {
            val widgetType = it.getString(StringDecoder.decode(""), "")
            if (widgetType == StringDecoder.decode("")) {
                clickDeskReward()
            }
        }
    }
}
