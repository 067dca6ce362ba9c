/*
 * Shows a web page in a WzWebViewFragment, starting from a sign-in URL, and keeps focus in step
 * with the soft keyboard. newInstance packs the URL and a background color into the fragment
 * arguments. onViewCreated registers a keyboard listener that onDestroyView unregisters. Both that
 * listener and onPause clear focus from the view, and onHomeTabSwitch passes a home tab change
 * into the page as a formatted URL.
 */
package com.daltatix.yhyyb.home.mine

import android.os.Bundle
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebViewFragment
import unnamed.ActivityHelper
import unnamed.Logger2
import unnamed.StringDecoder
import java.util.Locale

class MineFragment : WzWebViewFragment() {

    companion object {
        /**
         * URL template that onHomeTabSwitch fills with the previous tab and one more argument.
         */
        @JvmField
        val JS_ACTIVITY_ON_HOME_TAB_SWITCH: String = StringDecoder.decode("")

        fun newInstance(): MineFragment {
            val fragment = MineFragment()
            // The URL and the color both come from ActivityHelper's current activity, so
            // newInstance relies on one being available when it is called.
            val currentUrl = WanUtil.getSignInUrl(ActivityHelper.getCurrentActivity(), "")
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode(""), currentUrl)
            bundle.putInt(StringDecoder.decode(""), ActivityHelper.getCurrentActivity().resources.getColor(R.color.color_bg))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // Undoes the registration made in onViewCreated; it is skipped when the fragment no longer
        // has an activity.
        activity?.apply {
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        }
    }

    fun onHomeTabSwitch(preTab: String?) {
        // Does nothing while there is no web view; the same formatted URL goes to both loadUrl and
        // JSHookAop.loadUrl.
        webView?.also {
            val url = String.format(Locale.getDefault(), JS_ACTIVITY_ON_HOME_TAB_SWITCH, preTab, StringDecoder.decode(""))
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + url)
            it.loadUrl(url)
            JSHookAop.loadUrl(it, url)
        }
    }

    override fun onPause() {
        super.onPause()
        view?.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Inside this lambda `it` is the keyboard height from KeyboardUtils, not the activity;
            // a height of 0 means the keyboard closed, so focus leaves the page.
            KeyboardUtils.registerSoftInputChangedListener(it) {
                if (it == 0) {
                    getView()?.clearFocus()
                }
            }
        }
    }
}
