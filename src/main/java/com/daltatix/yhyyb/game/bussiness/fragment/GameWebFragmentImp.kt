/*
 * Inflates a layout that holds a web view container and a feed ad container and looks both up
 * lazily by id. It installs GameWebFragmentImpBridge as the bridge and, after the base setup,
 * loads a URL taken from its arguments. The video, question, timing and error-view hooks are
 * empty, so calls to them do nothing here.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.bridge.GameWebFragmentImpBridge

import unnamed.AdCallback
import unnamed.StringDecoder

class GameWebFragmentImp : GameWebFragment() {

    private var mWebViewContainer: ViewGroup? = null
    private var mFeedAdContainer: ViewGroup? = null

    override fun exitPage() {
        activity?.finish()
    }

    /**
     * Looked up only once the fragment's view exists; a call made earlier returns null and tries
     * again on the next access.
     */
    override val feedAdContainer: ViewGroup?
        get() {
            if (mFeedAdContainer == null) {
                mFeedAdContainer = view?.findViewById<ViewGroup>(R.id.feed_ad_container)
            }
            return mFeedAdContainer
        }

    /**
     * Returns the web view container, not the root of the inflated layout.
     */
    override val rootView: View?
        get() = mWebViewContainer

    /**
     * Cached after the first non-null lookup, which has to succeed before the base initWebView can
     * attach the web view.
     */
    override fun getWebViewContainer(): ViewGroup? {
        if (mWebViewContainer == null) {
            mWebViewContainer = view?.findViewById<ViewGroup>(R.id.webview_container)
        }
        return mWebViewContainer
    }

    override fun initBridgeInterface() {
        bridgeInterface = GameWebFragmentImpBridge()
    }

    override fun initView() {
        super.initView()
        // Runs after super.initView, so the view already exists and the argument URL loads at
        // once. Without the argument, only a URL stored earlier is loaded.
        arguments?.getString(StringDecoder.decode(""))?.let { loadUrl(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.wan_game_business_fragment_common_game_web, container, false)
    }

    override fun showNoNetworkDialog() {

    }

    override fun resumeVideo() {

    }

    override fun playNextVideo() {

    }

    override fun reportAnswer(index: Int) {

    }

    override fun pauseVideo() {

    }

    override fun playLastVideo() {

    }

    override fun setVideoQuestionListener(callback: AdCallback) {

    }

    override fun hideVideoView() {

    }

    override fun showVideoView() {
    }

    override fun sensorNeedTimeCy(activity_status: String) {
    }

    override fun setUserGenderVideoType(userGender: String) {
    }

    override fun setUserAgeVideoType(userAge: String) {
    }

    /**
     * Left empty, so the base class's error flag has no visible effect in this fragment.
     */
    override fun showErrorView() {

    }

    override fun hideErrorView() {

    }
}
