/*
 * Implements AdConfig so the game container can call back into the app. Switches are read from the
 * shared UserSessionCache. Pages and shortcuts go through WanUtil and ShortcutHelper, ads through
 * AdLoader and FeedAdDisplayProvider, and reports through AnalyticsEvents. Methods that need an
 * Activity take it from the context or else the top activity, and do nothing when neither exists.
 * The handler keeps no state of its own; every switch is read again from the session cache
 * singleton.
 */
package com.daltatix.yhyyb.game

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.FeedAdDisplayProvider
import com.yao.guang.base.beans.wx.WxLoginResult
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.AdLoader
import unnamed.AnalyticsEvents
import unnamed.LoginCallback
import unnamed.ShortcutHelper
import unnamed.StringDecoder
import unnamed.UserInfo3
import unnamed.UserInfoCallback
import unnamed.UserSessionCache
import unnamed.UserVipInfo

/**
 * 应用交给游戏容器的处理器（GameBusinessSdk.setBridgeHandler）：游戏页要的开关、页面、登录、广告、快捷方式与奖励上报
 */
class GameBusinessBridgeHandler : AdConfig {

    /**
     * Read from the session cache on each access rather than stored here.
     */
    override val userInfo: UserVipInfo?
        get() = UserSessionCache.getInstance().profile

    /**
     * No start-up work is needed; the method is left empty.
     */
    override fun start() {
    }

    override fun exit() {
        // Closes the game activity through ActivityUtils, by class rather than by instance.
        ActivityUtils.finishActivity(GameBusinessActivity::class.java)
    }

    /**
     * The splash is enabled exactly when ads are not disabled for the session.
     */
    override fun isSplashEnabled(): Boolean = !UserSessionCache.getInstance().isAdsDisabled

    override fun isAppropriateAge(): Boolean = true

    override fun isEnabled(): Boolean = UserSessionCache.getInstance().isProfileActive

    /**
     * Compares the string form of the extra JSON value with value. For example, extra JSON {"x":1}
     * with key "x" and value "1" gives "1" == "1", so true. A missing key gives null, which never
     * equals the non-null value.
     */
    override fun isEnabled(key: String, value: String): Boolean =
        UserSessionCache.getInstance().extraJson.opt(key)?.toString() == value

    /**
     * Uses the same key/value rule as isEnabled.
     */
    override fun isInsertShowForceQueue(key: String, value: String): Boolean = isEnabled(key, value)

    override fun openPage(activity: Activity, page: String) {
        WanUtil.openTaskPage(activity, page)
    }

    override fun showVideoAd(context: Context, position: String) {
        // Prefers the given context when it is an Activity, falls back to the top activity, and
        // returns without loading when neither exists.
        val activity = context as? Activity ?: ActivityUtils.getTopActivity() ?: return
        AdLoader.loadAd(activity, position, "", object : AdLoader.AdParamsProvider {
            override fun getJsonParams(): JSONObject? = null
            override fun getWebView(): WebView? = null
        })
    }

    override fun showBannerAd(context: Context, position: String) {
        val activity = context as? Activity ?: ActivityUtils.getTopActivity() ?: return
        // The banner is attached over the activity's content view, and position is passed as both
        // position arguments; the callback ignores scripts it receives.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        FeedAdDisplayProvider(activity).apply { attachContainer(content) }.display(activity, position, position, object : FeedAdDisplayProvider.Callback {
            override fun onScript(js: String) {}
        })
    }

    override fun loadAd(callback: UserInfoCallback) {
        // Runs the same login as loadUserInfo and reports its result to the callback.
        loadUserInfo(callback)
    }

    override fun loadUserInfo(callback: UserInfoCallback) {
        // Uses the top activity when one exists, else the application context.
        val context: Context = ActivityUtils.getTopActivity() ?: GameBusinessSdk.getApplication()
        WanUtil.loginWithWx(context, object : LoginCallback<WxLoginResult> {
            override fun onResult(success: Boolean, data: WxLoginResult?, code: String?, msg: String?) {
                if (success && data != null) {
                    // Null ids, nickname and icon become empty strings; the numeric field is 0,
                    // the other strings are empty and the array is empty.
                    callback.onSuccess(
                        UserInfo3(
                            data.unionId.orEmpty(), data.openId.orEmpty(), data.userInfo?.nickName.orEmpty(), 0,
                            data.userInfo?.iconUrl.orEmpty(), "", "", "", "", emptyArray()
                        )
                    )
                } else {
                    // Covers failure and also success with null data; the message becomes empty
                    // when null, and code is not passed on.
                    callback.onFailed(msg.orEmpty())
                }
            }
        })
    }

    override fun leaveGame(gameName: String, gameTag: String) {
        // Tracks one event carrying the game name and tag; the event and key names come from
        // StringDecoder.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), gameName)
            .put(StringDecoder.decode(""), gameTag)
            .track()
    }

    override fun notifyCard(gameName: String, gameTag: String) {
        // Same shape as leaveGame: one event with the game name and tag.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), gameName)
            .put(StringDecoder.decode(""), gameTag)
            .track()
    }

    override fun notifyGame(type: String, gameId: String) {
        // Passes the type and game id straight to the container.
        GameBusinessSdk.postToContainer(type, gameId)
    }

    override fun addShortcut(context: Context, key: String, title: String, icon: String) {
        val activity = context as? Activity ?: ActivityUtils.getTopActivity() ?: return
        // Returns without adding anything if no Activity can be found; the last argument is an
        // empty string.
        ShortcutHelper.addShortcut(activity, key, title, icon, "")
    }

    override fun requestPinWidget(context: Context, key: String, title: String, icon: String, router: String) {
        // The bundle carries icon, key and title, in that order of puts.
        val bundle = Bundle().apply {
            putString(StringDecoder.decode(""), icon)
            putString(StringDecoder.decode(""), key)
            putString(StringDecoder.decode(""), title)
        }
        // Uses the GAME_SHORT_CUT code, 2, as the request code.
        GameAppWidgetManager.requestPinAppWidget(context, AddWidgetRequestCode.GAME_SHORT_CUT.code, bundle)
    }

    override fun reportTaskReward(context: Context, gameName: String, gameTag: String, firstReward: Boolean, from: String, flag: String) {
        // Records name, tag, first-reward flag, source and flag in one tracked event.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), gameName)
            .put(StringDecoder.decode(""), gameTag)
            .put(StringDecoder.decode(""), firstReward)
            .put(StringDecoder.decode(""), from)
            .put(StringDecoder.decode(""), flag)
            .track()
    }

    override fun reportRedPacket(
        context: Context, gameName: String, gameTag: String, rewarded: Boolean, amount: Double, source: String, flag: String
    ) {
        // Records the amount as a Double, alongside the rewarded flag, source and flag.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), gameName)
            .put(StringDecoder.decode(""), gameTag)
            .put(StringDecoder.decode(""), rewarded)
            .put(StringDecoder.decode(""), amount)
            .put(StringDecoder.decode(""), source)
            .put(StringDecoder.decode(""), flag)
            .track()
    }

    override fun reportEnhancedReward(
        context: Context, id: Int, gameName: String, gameTag: String, goldLimit: Any?, gemLimit: Any?, rankInfo: Any?,
        progress: Any?, finished: Boolean, tagText: String, nameText: String, flag: String
    ) {
        // Records id, name, tag, progress, finished and flag.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), id)
            .put(StringDecoder.decode(""), gameName)
            .put(StringDecoder.decode(""), gameTag)
            .put(StringDecoder.decode(""), progress)
            .put(StringDecoder.decode(""), finished)
            .put(StringDecoder.decode(""), flag)
            .track()
    }
}
