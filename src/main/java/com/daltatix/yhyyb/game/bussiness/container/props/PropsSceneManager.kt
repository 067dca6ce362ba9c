/*
 * Stores the player's game props and decides when reward scenes of types 1 to 4 should fire for
 * one game container. Props are kept as a JSON list in GameBusinessPrefs: each load drops expired
 * items and writes the rest back, grants are merged and sorted by expiry, and using a prop removes
 * the head of the list. bindGame picks a DetectStrategy from the card's config and fetches the
 * scene config into showConfig. The stage and progress callbacks then feed timestamps, the level
 * and the flags into that strategy. submit asks the strategy whether a scene should fire, and the
 * result reaches the host through Listener. reset clears all of this so the manager can be reused.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import com.blankj.utilcode.util.GsonUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random
import org.json.JSONObject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import unnamed.AdCallback
import unnamed.CardInfo
import unnamed.DeviceInfo2
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.GameLog
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.PropsItem
import unnamed.RewardInfo
import unnamed.ShowItem
import unnamed.ShopItem
import unnamed.ShowConfig
import unnamed.StringDecoder
import unnamed.GameTimeReport

/**
 * Resolves the manager from the Koin scope named by the container tag and passes the tag as the
 * constructor parameter; returns null and logs an error when no such scope exists.
 */
fun getPropsSceneManager(gameContainerTag: String): PropsSceneManager? =
    KoinJavaComponent.getKoin().getScopeOrNull(gameContainerTag)
        ?.let { scope ->
            scope.get<PropsSceneManager>(PropsSceneManager::class, null) { parametersOf(gameContainerTag) }
        }
        .also {
            if (it == null) {
                GameLog.e(StringDecoder.decode(""))
            }
        }

/**
 * 道具与场景管理器
 *
 * 职责：管理游戏道具和场景触发逻辑。
 * 负责场景信息获取、道具发放、红包检测（普通/增强）。
 */
class PropsSceneManager(private val containerTag: String) {

    /**
     * Implemented by the host UI. onRequestProps asks the host to confirm using a prop and to
     * answer through the callback. onPropsChanged delivers the current non-expired list, with
     * isFirst true after a grant and false after a config load or a use. The onSceneType methods
     * show a scene, and only the enhanced strategy passes a shopItem.
     */
    interface Listener {
        fun onRequestProps(level: Int, cardInfo: CardInfo, propsList: List<PropsItem>, callback: AdCallback)
        fun onPropsChanged(isFirst: Boolean, propsList: List<PropsItem>)
        fun onSceneType1(level: Int, cardInfo: CardInfo, item: ShowItem, shopItem: ShopItem? = null)
        fun onSceneType2(level: Int, cardInfo: CardInfo, item: ShowItem, shopItem: ShopItem? = null)
        fun onSceneType3(level: Int, cardInfo: CardInfo, item: ShowItem, shopItem: ShopItem? = null)
        fun onSceneType4(level: Int, cardInfo: CardInfo, item: ShowItem, shopItem: ShopItem? = null) {}
    }

    private var listener: Listener? = null
    private var cardInfo: CardInfo? = null
    private var showConfig: ShowConfig? = null
    private var detectStrategy: DetectStrategy? = null
    /**
     * The level that the strategies compare with scene thresholds; -1 means no level. The normal
     * strategy sets it to the stage index on enter, and the enhanced strategy sets it to index + 1
     * on progress.
     */
    private var currentLevel = -1

    private fun pageTracker(): PageTracker? = PageTrackerRegistry.get(containerTag)

    private fun sceneItems(): List<ShowItem> = showConfig?.voList ?: emptyList()

    private fun findScene(type: Int): ShowItem? = sceneItems().find { it.type == type }

    /**
     * True only when the config holds a type 1, 2 or 3 scene; a config with only type 4 does not
     * count.
     */
    private fun hasSceneItem(): Boolean = sceneItems().any { it.type in listOf(1, 2, 3) }

    /**
     * These defaults apply until a config arrives: 2 shows and 30 seconds between them. Only the
     * enhanced strategy's tryTrigger reads either value.
     */
    private fun maxShowCount(): Int = showConfig?.showCount ?: 2

    private fun showTimeInterval(): Int = showConfig?.showTimeInterval ?: 30

    /** 无过期时间的道具排在最后，其余按过期时间升序 */
    private fun compareProps(a: PropsItem, b: PropsItem): Int {
        // Expire times 0, 500 and 200 sort to 200, 500, 0. Any value at or below zero counts as no
        // expiry, and two such items compare equal, so the stable sort keeps their order.
        return when {
            a.expireTime <= 0L -> if (b.expireTime <= 0L) 0 else 1
            b.expireTime <= 0L -> -1
            else -> a.expireTime.compareTo(b.expireTime)
        }
    }

    fun refresh() {
        // Restarts the enhanced strategy's cooldown clock; the normal strategy ignores this call.
        detectStrategy?.onPlayStart()
    }

    /**
     * 读取保存的道具，并移除已过期的道具
     */
    fun loadProps(): List<PropsItem> {
        val json = GameBusinessPrefs.getDefaultString()
        // An empty stored string means no props have been saved yet.
        if (json.isEmpty()) return emptyList()

        try {
            val itemType = GsonUtils.getListType(PropsItem::class.java)
            val items: List<PropsItem> = GsonUtils.fromJson(json, itemType)

            // Because each load filters and saves, every caller, including notifyListener, prunes
            // the store as a side effect.
            val newItems = items.filter { !it.isExpired() }
            GameBusinessPrefs.setDefaultString(GsonUtils.toJson(newItems))
            return newItems
        } catch (e: Exception) {
            GameLog.info("${StringDecoder.decode("")}${e.message}")
            return emptyList()
        }
    }

    /**
     * 按场景配置的奖励添加游戏道具
     */
    fun selectScene(value: Int) {
        // Does nothing unless the loaded config has a scene of this type with a reward. Each of
        // the reward's num props gets the same grant time, so a num of 3 adds three identical
        // items.
        val type = findScene(value) ?: return
        val reward = type.reward ?: return
        val currentTimeMillis = System.currentTimeMillis()
        val props = mutableListOf<PropsItem>()
        repeat(reward.num) {
            props.add(PropsItem(currentTimeMillis, reward.expireTime, reward.name, reward.tag))
        }
        addGameProps(value, props)
        notifyListener(true)
    }

    /**
     * 添加游戏道具
     * @param userProps 要发放的道具
     */
    fun consumeProps(type: Int, userProps: RewardInfo.UserProps) {
        val currentTimeMillis = System.currentTimeMillis()
        val props = mutableListOf<PropsItem>()
        // With a propsNum of zero nothing is added, but addGameProps still rewrites the store and
        // sends its report.
        repeat(userProps.propsNum) {
            props.add(PropsItem(currentTimeMillis, userProps.propsExpireTime, userProps.propsName, StringDecoder.decode("")))
        }
        addGameProps(type, props)
        notifyListener(true)
    }

    /**
     * 尝试触发场景
     */
    fun submit(timeInfo: GameTimeReport): Boolean {
        // Returns false when no card is bound or no strategy is set; otherwise the strategy
        // decides, using the config's limits and the current scene list.
        val card = cardInfo ?: return false
        return detectStrategy?.tryTrigger(
            cardInfo = card,
            maxShow = maxShowCount(),
            cooldown = showTimeInterval(),
            props = sceneItems(),
            currentLevel = currentLevel,
            timeInfo = timeInfo,
            listener = listener,
        ) ?: false
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * 重置管理器
     */
    fun reset() {
        currentLevel = -1
        cardInfo = null
        showConfig = null
        detectStrategy?.reset()
        detectStrategy = null
        listener = null
    }

    /**
     * 设置当前游戏，选择检测策略并拉取场景配置
     */
    fun bindGame(cardInfo: CardInfo) {
        this.cardInfo = cardInfo
        // When a launch event is being handled, scene detection is turned off. A config that is
        // both muted and pinned gets the normal strategy, and an auto-play config gets the
        // enhanced one; the muted-and-pinned check wins when both apply.
        val isHandled = GameBusinessSdk.instance.launchHandler()?.isHandlingLaunchEvent() == true
        if (isHandled) {
            detectStrategy = null
        } else if (cardInfo.config?.isMuted() == true && cardInfo.config?.isPinned() == true) {
            detectStrategy = RedPacketDetectStrategy(containerTag)
        } else if (cardInfo.config?.isAutoPlay() == true) {
            detectStrategy = EnhancedRedPacketDetectStrategy(containerTag)
        }

        val detect = detectStrategy

        // Each strategy loads its scene config from a different endpoint. On success the listener
        // receives the stored props, but only if type 1 to 3 scenes exist; on failure the error
        // goes to the page tracker, with -1 standing in for a missing code.
        if (detectStrategy is RedPacketDetectStrategy) {
            GameLog.debug("${StringDecoder.decode("")}$detectStrategy")
            GameApi.fetchRankByName(cardInfo.name, GameApi.Callback { success, config, errorCode, errorMsg ->
                if (success && config != null) {
                    showConfig = config
                    GameLog.debug("${StringDecoder.decode("")}${config.toPrintString()}")
                    if (hasSceneItem()) notifyListener(false)
                } else {
                    pageTracker()?.log("${StringDecoder.decode("")}${errorCode ?: -1}，${errorMsg ?: ""}")
                }
            })
            return
        }

        if (detect is EnhancedRedPacketDetectStrategy) {
            GameLog.debug("${StringDecoder.decode("")}$detectStrategy")
            GameApi.fetchRank(cardInfo.name, GameApi.Callback { success, config, errorCode, errorMsg ->
                if (success && config != null) {
                    showConfig = config
                    GameLog.debug("${StringDecoder.decode("")}${config.toPrintString()}")
                    if (hasSceneItem()) notifyListener(false)
                } else {
                    pageTracker()?.log("${StringDecoder.decode("")}${errorCode ?: -1}，${errorMsg ?: ""}")
                }
            })
            return
        }

        // Reached when no strategy applies; no scene config is requested for this card.
        GameLog.debug(StringDecoder.decode(""))
    }

    fun setVisible(enabled: Boolean) {
        GameLog.debug("${StringDecoder.decode("")}$enabled")
        // While disabled, both strategies refuse every trigger at the start of tryTrigger.
        detectStrategy?.updateEnabled(enabled)
    }

    fun closeScene(speed: Int) {
        // Only the enhanced strategy reacts: it counts the call toward maxShow and restarts its
        // cooldown.
        detectStrategy?.onProgress(speed)
    }

    fun onStop() {
        // The enhanced strategy loses its level on stop, and both strategies clear startTime.
        if (detectStrategy is EnhancedRedPacketDetectStrategy) currentLevel = -1
        detectStrategy?.onStop()
    }

    fun setCurrentProgress(index: Int) {
        // The enhanced strategy stores a 1-based level here, so index 0 becomes level 1; its
        // onStep also starts the play clock that hasStarted checks.
        if (detectStrategy is EnhancedRedPacketDetectStrategy) currentLevel = index + 1
        val card = cardInfo ?: return
        detectStrategy?.onStep(card, sceneItems(), index)
    }

    fun onStageEnterResult(index: Int, resetIndex: Boolean) {
        // When resetIndex is false, cardIndex takes this index, so a later submit at the same
        // level checks the type 3 scene instead of type 2.
        detectStrategy?.onSceneResult(index, resetIndex)
    }

    fun onStageLeaveResult(index: Int, isSkip: Boolean) {
        detectStrategy?.onFlag(index, isSkip)
    }

    fun onStageLeave(index: Int) {
        // Leaving a stage clears the normal strategy's level and, through onCancel, its trigger
        // flags and last event time.
        if (detectStrategy is RedPacketDetectStrategy) currentLevel = -1
        detectStrategy?.onCancel(index)
    }

    fun onStageEnter(index: Int) {
        // Entering a stage records lastEventTime, which is where the idle interval measured by the
        // type 1 to 3 checks begins.
        if (detectStrategy is RedPacketDetectStrategy) currentLevel = index
        detectStrategy?.markEvent(index)
    }

    /**
     * 请求使用游戏道具
     */
    fun requestFreeVideo(adCallback: AdCallback) {
        // Answers with a single false field whenever no prop can be offered.
        fun replyFalse() {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), false)
            adCallback.callback(jsonObject)
        }

        val card = cardInfo
        if (card == null) {
            replyFalse()
            return
        }
        if (!hasSceneItem()) {
            replyFalse()
            return
        }
        // Props are loaded fresh, so expired ones never reach the listener.
        val currentProps = loadProps()
        if (currentProps.isNotEmpty()) {
            // Only a positive reply from the listener consumes a prop; the reply is passed on to
            // the caller either way.
            listener?.onRequestProps(currentLevel, card, currentProps, object : AdCallback {
                override fun callback(jsonObject: JSONObject) {
                    if (jsonObject.optBoolean(StringDecoder.decode(""), false)) {
                        reduceGameProps()
                        notifyListener(false)
                    }
                    adCallback.callback(jsonObject)
                }
            })
        } else {
            replyFalse()
        }
    }

    /**减少游戏道具*/
    private fun reduceGameProps() {
        // Removes the head, which is the earliest-expiring prop because every grant saves the list
        // sorted. An empty list stays empty and is saved as it is.
        val propsList = loadProps()
        val newList = mutableListOf<PropsItem>()
        newList.addAll(propsList)
        newList.removeFirstOrNull()

        val desc =
            "${StringDecoder.decode("")}${newList.joinToString(separator = StringDecoder.decode("")) { it.expireTime.toString() }}"
        GameLog.info(desc)

        val json = GsonUtils.toJson(newList)
        GameBusinessPrefs.setDefaultString(json)
    }

    /**通知监听器道具变化*/
    private fun notifyListener(isFirst: Boolean) {
        val currentProps = loadProps()
        listener?.onPropsChanged(isFirst, currentProps)
    }

    /**加入游戏道具并上报*/
    private fun addGameProps(type: Int, addProps: List<PropsItem>) {
        // Existing and new props are merged and sorted before saving, so the head is always the
        // next prop to expire.
        val propsList = loadProps()
        val items = mutableListOf<PropsItem>()
        items.addAll(propsList)
        items.addAll(addProps)

        val newList = mutableListOf<PropsItem>()
        newList.addAll(items.sortedWith { a, b -> compareProps(a, b) })
        val desc =
            "${StringDecoder.decode("")}${newList.joinToString(separator = StringDecoder.decode("")) { it.expireTime.toString() }}"
        GameLog.info(desc)

        val json = GsonUtils.toJson(newList)
        GameBusinessPrefs.setDefaultString(json)

        //埋点
        val jsonObject = JSONObject()

        // Types 1 to 3 each map to their own plan label; any other type reports an empty label.
        val adPlanStr = when (type) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> ""
        }
        jsonObject.put(StringDecoder.decode(""), adPlanStr)
        // The report carries the level, the new total count, and the bound card's name and tag,
        // which are empty when no card is bound.
        jsonObject.put(StringDecoder.decode(""), currentLevel)
        jsonObject.put(StringDecoder.decode(""), newList.size)
        jsonObject.put(StringDecoder.decode(""), cardInfo?.name.orEmpty())
        jsonObject.put(StringDecoder.decode(""), cardInfo?.tag.orEmpty())
        EventTracker.report(StringDecoder.decode(""), jsonObject)
    }

    /**场景检测策略*/
    abstract class DetectStrategy(val containerTag: String) {
        /**
         * cardIndex holds the last stage index given to onSceneResult, with -1 meaning none.
         * startTime and lastEventTime are epoch milliseconds, with 0 meaning unset. Each type flag
         * stops its scene from firing again until resetFlags runs.
         */
        var cardIndex = -1
        var startTime = 0L
        var lastEventTime = 0L
        var enabled = true

        var type1Triggered = false
        var type2Triggered = false
        var type3Triggered = false

        fun updateEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun pageTracker(): PageTracker? = PageTrackerRegistry.get(containerTag)

        abstract fun tryTrigger(
            cardInfo: CardInfo,
            maxShow: Int,
            cooldown: Int,
            props: List<ShowItem>,
            currentLevel: Int,
            timeInfo: GameTimeReport,
            listener: Listener?
        ): Boolean

        open fun onStop() {
            startTime = 0L
        }

        open fun onProgress(speed: Int) {}

        open fun onStep(cardInfo: CardInfo, props: List<ShowItem>, index: Int) {
            startTime = System.currentTimeMillis()
        }

        open fun onSceneResult(index: Int, resetIndex: Boolean) {
            if (resetIndex) {
                cardIndex = -1
            } else {
                cardIndex = index
                GameLog.debug("$index${StringDecoder.decode("")}")
            }
        }

        open fun onFlag(index: Int, isSkip: Boolean) {}

        open fun onCancel(index: Int) {
            // Called on stage leave, so each scene can fire again on the next stage.
            resetFlags()
        }

        open fun markEvent(index: Int) {
            lastEventTime = System.currentTimeMillis()
        }

        open fun onPlayStart() {}

        /**重置触发状态*/
        open fun resetFlags() {
            lastEventTime = 0L
            type1Triggered = false
            type2Triggered = false
            type3Triggered = false
        }

        /**重置全部状态*/
        open fun reset() {
            // Also clears startTime, so hasStarted stays false until the next onStep.
            resetFlags()
            startTime = 0L
        }

        fun hasStarted() = startTime != 0L

        fun hasLastEvent() = lastEventTime != 0L
    }

    /**
     * 普通检测策略
     */
    class RedPacketDetectStrategy(containerTag: String) : DetectStrategy(containerTag) {

        override fun tryTrigger(
            cardInfo: CardInfo,
            maxShow: Int,
            cooldown: Int,
            props: List<ShowItem>,
            currentLevel: Int,
            timeInfo: GameTimeReport,
            listener: Listener?
        ): Boolean {
            if (!enabled) return false
            // Nothing fires until a stage has been entered, because lastEventTime stays 0 until
            // markEvent sets it.
            if (!hasLastEvent()) return false

            val typeItem1: ShowItem? = props.find { it.type == 1 }
            // Type 1 needs both the idle time since the last stage event and the time since
            // gameStartTime to reach its seconds value, 10 by default. For example, 12 s idle with
            // only 8 s since game start still waits.
            if (typeItem1 != null && !type1Triggered && currentLevel >= typeItem1.threshold) {
                val screenHoldSec = TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - timeInfo.gameStartTime))
                val idleSec = TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastEventTime))
                // A config value that is not an Int falls back to the default.
                val typeItem1Seconds = (typeItem1.get(StringDecoder.decode("")) as? Int ?: 10).toLong()

                if (idleSec >= typeItem1Seconds && screenHoldSec >= typeItem1Seconds) {
                    GameLog.info(StringDecoder.decode(""))
                    listener?.onSceneType1(currentLevel, cardInfo, typeItem1)
                    type1Triggered = true
                    return true
                }
            }

            // A matching cardIndex selects the type 3 path, otherwise type 2, and type 2 is
            // skipped once type 1 or 2 has fired on this stage. With the defaults, 125 s of idle
            // time fires type 2 (120 s), but on the type 3 path it needs 180 s. Each call fires at
            // most one scene.
            if (cardIndex == currentLevel) {
                if (type3Triggered) return false
                val typeItem3 = props.find { it.type == 3 } ?: return false

                if (currentLevel >= typeItem3.threshold) {
                    val idleSec = TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastEventTime))
                    val typeItem3Seconds = typeItem3.get(StringDecoder.decode("")) as? Int ?: 180
                    if (idleSec >= typeItem3Seconds) {
                        GameLog.info(StringDecoder.decode(""))
                        listener?.onSceneType3(currentLevel, cardInfo, typeItem3)
                        type3Triggered = true
                        return true
                    }
                }
            } else {
                if (type1Triggered || type2Triggered) return false
                val typeItem2 = props.find { it.type == 2 } ?: return false

                if (currentLevel >= typeItem2.threshold) {
                    val idleSec = TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastEventTime))
                    val typeItem2Seconds = typeItem2.get(StringDecoder.decode("")) as? Int ?: 120
                    if (idleSec >= typeItem2Seconds) {
                        GameLog.info(StringDecoder.decode(""))
                        listener?.onSceneType2(currentLevel, cardInfo, typeItem2)
                        type2Triggered = true
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * 增强检测策略：触发前先请求场景信息
     */
    class EnhancedRedPacketDetectStrategy(containerTag: String) : DetectStrategy(containerTag) {
        /**
         * Cleared by resetFlags, so a failed type is tried again after the next stage leave or a
         * full reset.
         */
        val typeTracker: MutableSet<Int> = mutableSetOf()   //请求失败后不再检测的场景类型
        /**
         * True while a scene request is in flight; tryTrigger will not start another request until
         * the callback clears it.
         */
        var requesting = false

        //onProgress 调用次数，达到 maxShow 后不再检测
        private var screenEventCount = 0
        //上次 onProgress/onPlayStart 的时间，用于冷却判断
        private var screenEventThreshold = 0L

        //场景 4 的计时起点
        var lastScreenEventAdTime = 0L
        /**
         * Zero keeps type 4 from firing; the value is armed by onStep or by onProgress with speed
         * 4.
         */
        var screenEventIntervalSeconds = 0  // 随机 30-60 秒

        override fun reset() {
            super.reset()
            lastScreenEventAdTime = 0L
            screenEventIntervalSeconds = 0
        }

        override fun onProgress(speed: Int) {
            super.onProgress(speed)
            // Each call counts toward maxShow until onSceneResult or onStop resets the count.
            // Speed 4 also restarts the type 4 timer with a new interval.
            screenEventCount++
            screenEventThreshold = System.currentTimeMillis()

            if (speed == 4) {
                lastScreenEventAdTime = System.currentTimeMillis()
                resetScreenEventInterval()
            }
        }

        override fun onStop() {
            super.onStop()
            screenEventCount = 0
            lastScreenEventAdTime = 0L
            screenEventIntervalSeconds = 0
        }

        override fun onStep(cardInfo: CardInfo, props: List<ShowItem>, index: Int) {
            super.onStep(cardInfo, props, index)
            val type4 = findScene(props, 4)
            // For stage 1 games, levels below the type 4 threshold do not arm its timer. With a
            // threshold of 5, index 3 gives level 4 and is skipped, while index 4 arms it.
            val isNoThreshold = cardInfo.config?.extras?.stage == 1 && (index + 1) < (type4?.threshold ?: 0)
            if (type4 != null && !isNoThreshold) {
                resetScreenEventInterval()
                lastScreenEventAdTime = startTime
            }
        }

        override fun onSceneResult(index: Int, resetIndex: Boolean) {
            super.onSceneResult(index, resetIndex)
            // A new stage result restarts the count of shown scenes.
            if (!resetIndex) screenEventCount = 0
        }

        override fun onPlayStart() {
            super.onPlayStart()
            screenEventThreshold = System.currentTimeMillis()
        }

        override fun resetFlags() {
            super.resetFlags()
            typeTracker.clear()
        }

        override fun tryTrigger(
            cardInfo: CardInfo,
            maxShow: Int,
            cooldown: Int,
            props: List<ShowItem>,
            currentLevel: Int,
            timeInfo: GameTimeReport,
            listener: Listener?
        ): Boolean {
            // The guards require the play clock to be running, fewer than maxShow shows, and the
            // cooldown to have passed since the last show or play start. With the default 30 s
            // cooldown, a submit 20000 ms after that point returns false.
            if (!enabled) return false
            if (props.isEmpty()) return false
            if (!hasStarted()) return false
            if (screenEventCount >= maxShow) return false
            if (screenEventThreshold > 0 && abs(timeInfo.currentTime - screenEventThreshold) < cooldown * 1000) return false
            if (requesting) {
                GameLog.debug(StringDecoder.decode(""))
                return false
            }

            val typeItem1 = findScene(props, 1)
            // Beyond the normal strategy's rules, a type whose request failed is skipped. true is
            // returned as soon as the request starts, and the triggered flag is set only when the
            // request succeeds.
            if (hasLastEvent() && !isShown(1) && typeItem1 != null && !type1Triggered && currentLevel >= typeItem1.threshold) {
                val screenHoldSec =
                    TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - timeInfo.gameStartTime))
                val idleSec =
                    TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastEventTime))
                val typeItem1Seconds = (typeItem1.get(StringDecoder.decode("")) as? Int ?: 10).toLong()

                if (idleSec >= typeItem1Seconds && screenHoldSec >= typeItem1Seconds) {
                    GameLog.debug(StringDecoder.decode(""))
                    fetchScene(cardInfo, 1, { shopItem: ShopItem ->
                        pageTracker()?.log(StringDecoder.decode(""))
                        listener?.onSceneType1(currentLevel, cardInfo, typeItem1, shopItem)
                        type1Triggered = true
                    }, {
                        pageTracker()?.log(StringDecoder.decode(""))
                        addShownType(1)
                    })
                    return true
                }
            }

            if (cardIndex == currentLevel) {
                val typeItem3 = findScene(props, 3)
                if (hasLastEvent() && !isShown(3) && typeItem3 != null && !type3Triggered && currentLevel >= typeItem3.threshold) {
                    val idleSec =
                        TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastEventTime))
                    val typeItem3Seconds = (typeItem3.get(StringDecoder.decode("")) as? Int ?: 180).toLong()
                    if (idleSec >= typeItem3Seconds) {
                        GameLog.debug(StringDecoder.decode(""))
                        fetchScene(cardInfo, 3, { shopItem: ShopItem ->
                            pageTracker()?.log(StringDecoder.decode(""))
                            listener?.onSceneType3(currentLevel, cardInfo, typeItem3, shopItem)
                            type3Triggered = true
                        }, {
                            pageTracker()?.log(StringDecoder.decode(""))
                            addShownType(3)
                        })
                        return true
                    }
                }
            } else {
                val typeItem2 = findScene(props, 2)
                // Type 2 is still blocked once type 1 has fired, as in the normal strategy.
                if (hasLastEvent() && !isShown(2) && typeItem2 != null && !type1Triggered && !type2Triggered && currentLevel >= typeItem2.threshold) {
                    val idleSec =
                        TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastEventTime))
                    val typeItem2Seconds = (typeItem2.get(StringDecoder.decode("")) as? Int ?: 120).toLong()
                    if (idleSec >= typeItem2Seconds) {
                        GameLog.debug(StringDecoder.decode(""))
                        fetchScene(cardInfo, 2, { shopItem: ShopItem ->
                            pageTracker()?.log(StringDecoder.decode(""))
                            listener?.onSceneType2(currentLevel, cardInfo, typeItem2, shopItem)
                            type2Triggered = true
                        }, {
                            pageTracker()?.log(StringDecoder.decode(""))
                            addShownType(2)
                        })
                        return true
                    }
                }
            }

            // Type 4 ignores lastEventTime and the type flags. It fires once its random interval
            // has passed since lastScreenEventAdTime, and a failed request restarts the interval
            // rather than blocking the type.
            val isNoThreshold = cardInfo.config?.extras?.stage == 1 && currentLevel < (findScene(
                props,
                4
            )?.threshold ?: 0)
            val typeItem4 = findScene(props, 4)
            if (!isShown(4) && screenEventIntervalSeconds > 0 && typeItem4 != null && !isNoThreshold) {
                val idleSec =
                    TimeUnit.MILLISECONDS.toSeconds(abs(timeInfo.currentTime - lastScreenEventAdTime))
                if (idleSec >= screenEventIntervalSeconds) {
                    GameLog.debug(StringDecoder.decode(""))
                    fetchScene(cardInfo, 4, { shopItem: ShopItem ->
                        pageTracker()?.log(StringDecoder.decode(""))
                        listener?.onSceneType4(currentLevel, cardInfo, typeItem4, shopItem)
                    }, {
                        pageTracker()?.log(StringDecoder.decode(""))
                        lastScreenEventAdTime = System.currentTimeMillis()
                        resetScreenEventInterval()
                    })
                    return true
                }
            }

            return false
        }

        /**该场景类型是否已请求失败*/
        private fun isShown(type: Int) = typeTracker.contains(type)

        /**记录请求失败的场景类型*/
        private fun addShownType(type: Int) = typeTracker.add(type)

        /**按类型查找场景*/
        private fun findScene(list: List<ShowItem>, sceneType: Int): ShowItem? {
            return list.find { it.type == sceneType }
        }

        /**请求场景信息，可用时回调 onSuccess，否则回调 onFailure*/
        private fun fetchScene(
            cardInfo: CardInfo,
            sceneType: Int,
            onSuccess: (ShopItem) -> Unit,
            onFailure: () -> Unit
        ) {
            // Set before the call and cleared first in the callback, whatever the outcome. A reply
            // whose shopItem is not single counts as a failure.
            requesting = true
            val score = DeviceInfo2.score()
            GameApi.postScoreRequest(
                cardInfo.name,
                score,
                sceneType,
                GameApi.Callback { success, shopItem, errorCode, errorMsg ->
                    requesting = false
                    if (success && shopItem != null) {
                        if (shopItem.isSingle) {
                            onSuccess(shopItem)
                        } else {
                            pageTracker()?.log("${StringDecoder.decode("")}${sceneType}${StringDecoder.decode("")}")
                            onFailure()
                        }
                    } else {
                        pageTracker()?.log("${StringDecoder.decode("")}${sceneType}${StringDecoder.decode("")}${errorCode ?: -1}，${errorMsg ?: ""}")
                        onFailure()
                    }
                })
        }

        private fun resetScreenEventInterval() {
            // Called each time the timer is armed, so the wait can differ from one type 4 cycle to
            // the next.
            screenEventIntervalSeconds = Random.nextInt(30, 61)
            GameLog.debug("${StringDecoder.decode("")}$screenEventIntervalSeconds")
        }
    }
}
