/*
 * A right-hand drawer popup lists a user's red-packet balance, usable props, hot activities and a
 * recommended product in one RecyclerView, and turns taps on those rows into dialogs, event
 * reports or calls on the host's Callback. Each section is loaded by a suspend wrapper around a
 * GameApi callback, and the wrappers are awaited one after another inside mainScope before the
 * combined list replaces the adapter data. The host calls initialRefresh to build the full list,
 * which can also signal a daily ad reward; every later showing runs secondRefresh from beforeShow,
 * which reuses the recommendation row already in the adapter instead of fetching it again. The
 * adapter's data list is the shared state that the refresh and update methods read and patch in
 * place.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.props.GameAdCardPropsUseDialog
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessEnhancedRedpacketSiderbarBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import unnamed.BaseCallback
import unnamed.Banner2
import unnamed.DailyCashItem
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.GameLog
import unnamed.GameRecommendSection
import unnamed.GameTimeStatisticianRegistry
import unnamed.Item
import unnamed.NumberFormatter
import unnamed.Notice
import unnamed.ProductInfo2
import unnamed.PropsItem
import unnamed.PropsSection
import unnamed.SignInSection
import unnamed.StringDecryptor
import unnamed.TaskModule
import unnamed.UserRedPacketItem
import unnamed.UserVipInfo

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketSidebar(
    context: Context,
    private val callback: Callback
) : DrawerPopupView(context) {
    private var binding: WanGameBusinessEnhancedRedpacketSiderbarBinding? = null
    /**
     * Coroutines launched here run on the main thread, so adapter changes after each await happen
     * on the UI thread; dispose cancels this scope and the jobs still waiting on a request.
     */
    private val mainScope = MainScope()
    /**
     * Lazy, because the row callbacks below read adapter.data through this same property while it
     * is still being built.
     */
    private val adapter: GameEnhancedRedPacketSidebarAdapter by lazy {
        GameEnhancedRedPacketSidebarAdapter(object :
            GameEnhancedRedPacketSidebarAdapter.Callback {
            override fun onExchangeClick() {
                // Only the first UserRedPacketItem row counts; with no such row the tap does
                // nothing and reports no event.
                val userRedPacketItem =
                    adapter.data.find { it is UserRedPacketItem } as? UserRedPacketItem
                if (userRedPacketItem != null) {
                    val activity = context
                    // The pair is read as (haveNum, juli), and both values are passed on to the
                    // conversion dialog.
                    GameApi.instance.fetchIntBoolPair(object : GameApi.Callback<Pair<Int, Boolean>> {
                        override fun onResult(
                            success: Boolean, t: Pair<Int, Boolean>, msg: String?, detail: String?
                        ) {
                            val (haveNum, juli) = t
                            if (success) {
                                // Integer division, so haveNum 250 gives a required cost of 2, and
                                // the dialog opens only when redBag is at least that value.
                                val shouldCost = haveNum / 100
                                if (userRedPacketItem.redBag < shouldCost) {
                                    DimenUtils.showToast(
                                        activity,
                                        StringDecryptor.decrypt("") + shouldCost + StringDecryptor.decrypt("")
                                    )
                                } else {
                                    GameEnhancedRedPacketConvertCashDialog.show(
                                        activity, userRedPacketItem, haveNum, juli,
                                        object : BaseCallback {
                                            override fun onConfirm() {
                                                // Runs only after the user confirms the dialog; on
                                                // success the adapter applies the returned pair,
                                                // otherwise the server detail text, or an empty
                                                // string, is shown as a toast.
                                                GameApi.instance.fetchDoubleIntPair(object :
                                                    GameApi.Callback<Pair<Double, Int>> {
                                                    override fun onResult(
                                                        success: Boolean,
                                                        t: Pair<Double, Int>,
                                                        msg: String?,
                                                        detail: String?,
                                                    ) {
                                                        val (dixiao, haoma) = t
                                                        if (success) {
                                                            adapter.convertCash(dixiao, haoma)
                                                        } else {
                                                            DimenUtils.showToast(activity, detail ?: "")
                                                        }
                                                    }
                                                })
                                            }

                                            override fun onDismiss() {
                                            }
                                        })
                                }
                            } else {
                                DimenUtils.showToast(activity, StringDecryptor.decrypt(""))
                            }
                        }
                    })
                    // Runs as soon as the balance request is sent, without waiting for its result.
                    // It rounds redBag down to a multiple of 100: 12345 becomes 12300, and 12300 /
                    // 10000f gives 1.23 as the reported cash value.
                    val shouldCost = userRedPacketItem.redBag - userRedPacketItem.redBag % 100
                    val realCash = shouldCost / 10000f
                    val moneyItem = JSONObject()
                    moneyItem.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    moneyItem.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    moneyItem.put(StringDecryptor.decrypt(""), NumberFormatter.format(realCash))
                    moneyItem.put(StringDecryptor.decrypt(""), shouldCost)
                    moneyItem.put(StringDecryptor.decrypt(""), gameAppId)
                    moneyItem.put(StringDecryptor.decrypt(""), gameAppName)
                    EventTracker.report(StringDecryptor.decrypt(""), moneyItem)
                }
            }

            override fun onRedeemClick() {
                GameEnhancedRedPacketRedeemCodeDialog.show(
                    context,
                    redeemQqDeeplink,
                    RedeemCodeCallback(this@GameEnhancedRedPacketSidebar)
                )
            }

            // Taps on props that are not usable are ignored.
            override fun onPropsClick(props: PropsItem) {
                if (props.isUsable) {
                    GameAdCardPropsUseDialog.show(
                        context,
                        gameAppId,
                        gameAppName,
                        props,
                        object : GameAdCardPropsUseDialog.Callback {
                            override fun onConfirm() {
                            }

                            override fun onDismiss() {

                            }

                            // After a prop is used, the host is told its id and the drawer closes,
                            // so the host sees onPropUsed before dismissal begins.
                            override fun onUsed(propId: Long) {
                                callback.onPropUsed(propId)
                                dismiss()
                            }
                        })
                }
            }

            override fun onRefresh() {

            }

            // The withdraw, sign-in and get-cash rows each hand one matching host callback the
            // work and then close the drawer.
            override fun onWithdrawClick() {
                callback.onEarnMore()
                dismiss()
            }

            override fun onSignInClick() {
                callback.onInvite()
                dismiss()
            }

            override fun onGetCashClick() {
                callback.onTaskClick()
                dismiss()
            }

            // The host is notified and the drawer dismissed before the analytics event is built,
            // so the report is sent even while the drawer is closing.
            override fun onGameClick(item: ProductInfo2) {
                callback.onProductBought(item)
                dismiss()
                val moneyItem = JSONObject()
                moneyItem.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                moneyItem.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                moneyItem.put(StringDecryptor.decrypt(""), item.productName)
                moneyItem.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                moneyItem.put(StringDecryptor.decrypt(""), gameAppId)
                moneyItem.put(StringDecryptor.decrypt(""), gameAppName)
                EventTracker.report(StringDecryptor.decrypt(""), moneyItem)
            }
        })
    }
    /**
     * The host sets these three values before showing the drawer; they feed event reports, the
     * props dialog, the recommendation request and the redeem dialog, and stay empty strings if
     * never set.
     */
    var gameAppId: String = ""
    var gameAppName: String = ""
    var redeemQqDeeplink: String = ""

    companion object {
        /**
         * The builder makes a tap outside the drawer close it.
         */
        fun show(context: Context, sidebar: GameEnhancedRedPacketSidebar) {
            XPopup.Builder(context).dismissOnTouchOutside(true).asCustom(sidebar).show()
        }
    }

    /**
     * Fetches a fresh balance row and swaps it in at the first UserRedPacketItem position; if the
     * list has no such row, the fetched item is discarded.
     */
    internal fun refreshOnRedeemSuccess() {
        mainScope.launch {
            val data = adapter.data
            val userRedPacketSection = refreshQuota()
            val index = data.indexOfFirst { it is UserRedPacketItem }
            if (index >= 0) {
                data[index] = userRedPacketSection
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The continuation is resumed on both branches, so the caller always gets the list the
     * callback passed; a failure is only logged.
     */
    private suspend fun refreshHotActivityList(): List<Item> = suspendCoroutine {
        GameApi.instance.fetchGiftList(object : GameApi.Callback<List<Item>> {
            override fun onResult(
                success: Boolean, t: List<Item>, msg: String?, detail: String?
            ) {
                if (!success) {
                    GameLog.e(StringDecryptor.decrypt("") + (detail ?: ""))
                }
                it.resume(t)
            }
        })
    }

    /**
     * Never fails: on error or a null banner it still returns a row holding the bridge user's
     * nickname and avatar, without amount and count values. Nickname and avatar fall back to empty
     * strings when the bridge or its user info is null.
     */
    private suspend fun refreshQuota(): UserRedPacketItem = suspendCoroutine {
        GameApi.instance.fetchBanner(object : GameApi.Callback<Banner2?> {
            override fun onResult(success: Boolean, t: Banner2?, msg: String?, detail: String?) {
                val userInfo =
                    GameBusinessSdk.instance.getBridgeHandler()?.userInfo
                if (success && t != null) {
                    it.resume(
                        UserRedPacketItem(
                            userInfo?.nickname ?: "",
                            userInfo?.headPortrait ?: "",
                            t.amount, t.count, t.amount, t.count
                        )
                    )
                } else {
                    GameLog.e(StringDecryptor.decrypt("") + (detail ?: ""))
                    it.resume(
                        UserRedPacketItem(
                            userInfo?.nickname ?: "",
                            userInfo?.headPortrait ?: ""
                        )
                    )
                }
            }
        })
    }

    /**
     * Coupons from the task module come first, then the props from the scene manager, which is
     * looked up by the context's string form. A null module or manager adds nothing, so the
     * section can be empty.
     */
    private suspend fun refreshProps(): PropsSection = suspendCoroutine {
        GameApi.instance.fetchTask(object : GameApi.Callback<TaskModule?> {
            override fun onResult(
                success: Boolean, t: TaskModule?, msg: String?, detail: String?
            ) {
                val couponPropsItem = t?.coupons.orEmpty().map { PropsItem.from(it) }
                val gameIPropsItem =
                    getPropsSceneManager(context.toString())?.loadProps().orEmpty()
                val props = mutableListOf<PropsItem>()
                props.addAll(couponPropsItem)
                props.addAll(gameIPropsItem)
                it.resume(PropsSection(props))
            }
        })
    }

    /**
     * The three fetches run one after another, so the wait is their total. Row order is balance,
     * props only if any exist, hot activities, then the recommendation row carried over from the
     * current list, which is left out if none is there yet.
     */
    private fun secondRefresh() {
        mainScope.launch {
            val data = mutableListOf<Item>()
            val oldItems = adapter.data
            val userRedPacketSection = refreshQuota()
            val props = refreshProps()
            val hotActivitySectionList = refreshHotActivityList()
            val recommendSection = oldItems.find { it is GameRecommendSection }
            data.add(userRedPacketSection)
            if (props.props.isNotEmpty()) {
                data.add(props)
            }
            data.addAll(hotActivitySectionList)
            recommendSection?.let { data.add(recommendSection) }
            adapter.setNewInstance(data)
        }
    }

    /**
     * On failure or a null notice this returns an empty GameRecommendSection, so the caller always
     * has a row to append.
     */
    private suspend fun refreshRecommendProduct(): GameRecommendSection =
        suspendCoroutine {
            GameApi.instance.fetchNotice(gameAppId, object : GameApi.Callback<Notice?> {
                override fun onResult(
                    success: Boolean, t: Notice?, msg: String?, detail: String?
                ) {
                    if (success && t != null) {
                        it.resume(GameRecommendSection(t))
                    } else {
                        GameLog.e(StringDecryptor.decrypt("") + (detail ?: ""))
                        it.resume(GameRecommendSection())
                    }
                }
            })
        }

    override fun beforeShow() {
        super.beforeShow()
        // Reloads every section except the recommendation each time the drawer is about to appear.
        secondRefresh()
    }

    fun dispose() {
        mainScope.cancel()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        val moneyItem = JSONObject()
        moneyItem.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        moneyItem.put(StringDecryptor.decrypt(""), gameAppId)
        moneyItem.put(StringDecryptor.decrypt(""), gameAppName)
        EventTracker.report(StringDecryptor.decrypt(""), moneyItem)
    }

    /**
     * This layout is inflated by the popup and bound to the view binding in onCreate.
     */
    override fun getImplLayoutId(): Int =
        R.layout.wan_game_business_enhanced_redpacket_siderbar

    /**
     * Uses the same fetch order as secondRefresh, but also requests the recommendation, so the
     * list always ends with one recommendation row.
     */
    fun initialRefresh() {
        mainScope.launch {
            val data = mutableListOf<Item>()
            val userRedPacketSection = refreshQuota()
            val props = refreshProps()
            val hotActivitySectionList = refreshHotActivityList()
            val recommendSection = refreshRecommendProduct()
            data.add(userRedPacketSection)
            if (props.props.isNotEmpty()) {
                data.add(props)
            }
            data.addAll(hotActivitySectionList)
            data.add(recommendSection)
            adapter.setNewInstance(data)
            // Trigger the ad reward callback for the daily-cash entry, or for the sign-in entry when there is none
            val lingQu =
                hotActivitySectionList.find { it is DailyCashItem } as? DailyCashItem
            // A DailyCashItem takes priority, and the sign-in section is checked only when none is
            // present. State 1 is the only value that can lead to a reward.
            if (lingQu == null) {
                val qianDao = hotActivitySectionList.find { it is SignInSection } as? SignInSection
                if (qianDao != null && qianDao.state == 1) {
                    if (GameBusinessPrefs.isDefaultOptionSet()) {
                        // The new date is saved before the host is notified, so onAdRewardReady
                        // fires at most once until the stored date changes again.
                        if (GameBusinessPrefs.isLastOpenDateChanged()) {
                            GameBusinessPrefs.saveLastOpenDate()
                            callback.onAdRewardReady()
                        }
                    }
                }
            } else {
                if (lingQu.state == 1) {
                    if (GameBusinessPrefs.isDefaultMarkSet()) {
                        if (GameBusinessPrefs.isDefaultDateChanged()) {
                            GameBusinessPrefs.saveDefaultDate()
                            callback.onAdRewardReady()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The RecyclerView is attached to the lazy adapter here, so rows set by an earlier refresh
        // appear once the view is created.
        val binding = WanGameBusinessEnhancedRedpacketSiderbarBinding.bind(popupImplView)
        binding.rvSideBar.layoutManager = LinearLayoutManager(context)
        binding.rvSideBar.adapter = adapter
        binding.tvExitGame.setOnClickListener {
            callback.onExitGame()
            dismiss()
        }
    }

    /**
     * onShow and onDismiss pair an enter and a leave on the time statistician found by the
     * context's string form; when none is registered, both calls are skipped.
     */
    override fun onDismiss() {
        super.onDismiss()
        GameTimeStatisticianRegistry.get(context.toString())?.leave(StringDecryptor.decrypt(""))
    }

    override fun onShow() {
        super.onShow()
        GameTimeStatisticianRegistry.get(context.toString())?.enter(StringDecryptor.decrypt(""))
    }

    /**
     * Edits the existing balance row in place and redraws only that position; without a
     * UserRedPacketItem row nothing changes.
     */
    fun updateUserInfo(userInfo: UserVipInfo) {
        mainScope.launch {
            val data = adapter.data
            val index = data.indexOfFirst { it is UserRedPacketItem }
            if (index >= 0) {
                val userRedPacketItem =
                    data[index] as? UserRedPacketItem
                userRedPacketItem?.let {
                    it.nickname = userInfo.nickname
                    it.headPortrait = userInfo.headPortrait
                    data[index] = it
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Each method is triggered by one source here: withdraw, sign-in and get-cash taps, a used
     * prop, a recommended game tap, the exit button, and the daily reward check in initialRefresh.
     */
    interface Callback {
        fun onEarnMore()

        fun onInvite()

        fun onTaskClick()

        fun onPropUsed(propId: Long)

        fun onProductBought(notice: ProductInfo2)

        fun onExitGame()

        fun onAdRewardReady()
    }
}
