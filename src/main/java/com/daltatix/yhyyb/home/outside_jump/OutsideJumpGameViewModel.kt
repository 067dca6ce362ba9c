/*
 * Loads and publishes guild and game-list data for a game-list screen: the classify list, search
 * info, guild config, the player's own guild, recommended guilds, apply statuses and apply-audit
 * results, all fetched through ApiClient and exposed through MutableLiveData fields. Each
 * callback-based ApiClient request is wrapped in suspendCoroutine by a private callback class,
 * which resumes with the data on success and otherwise resumes with null, or throws for the join
 * and create-permission requests. The public methods launch these requests in viewModelScope.
 * guildsRecommendList is the shared state: requestMineGuildsOnLazyInitData fills it, guildsJoin
 * and requestMineGuildsOnSecondaryResume update item joinState, and guildsRecommendDismiss clears
 * it. requestMineGuildsOnSecondaryResume matches statuses to list entries by position, so it
 * expects the lazy-init path to have filled the list first.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.AllowCreateResponse
import unnamed.AuditListResult
import unnamed.AuditResult
import unnamed.ClassifyList
import unnamed.GuildApplyInfoList
import unnamed.GuildItem
import unnamed.GuildsConfig
import unnamed.JoinGuildResponse
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.MineGuildsInfo
import unnamed.OutsideGameSearchInfo
import unnamed.RecommendGuildsResponse
import unnamed.StringCompare
import unnamed.StringDecoder
import unnamed.UserSessionCache

/**
 * LiveData fields are written with .value, which must run on the main thread. viewModelScope
 * launches on the main dispatcher, and each suspendCoroutine continuation resumes through that
 * dispatcher after its callback fires.
 */
class OutsideJumpGameViewModel : ViewModel() {

    /**
     * Carries the join response together with a snapshot of the recommend list and the guild id
     * that was joined. The only construction here passes all three arguments, so the defaults
     * (empty list, -1) are not used in this class.
     */
    data class GuildsEnterResult(
        val joinResult: JoinGuildResponse,
        val guilds: MutableList<GuildItem> = mutableListOf(),
        val guildId: Long = -1
    )

    /**
     * Backing list that is mutated in place and never handed out. Every LiveData post receives a
     * fresh ArrayList copy, so later mutations do not change a value an observer already holds.
     */
    private val guildsRecommendList = mutableListOf<GuildItem>()

    //公会配置信息
    var guildsConfigInfo: GuildsConfig? = null

    //玩家的公会信息
    var mineGuildsInfo: MineGuildsInfo? = null
    /**
     * Set together with the mineGuildsInfo field by both request paths. guildsJoin updates only
     * the field, so observers of this LiveData are not told about a join.
     */
    val mineGuildsInfoLiveData = MutableLiveData<MineGuildsInfo?>()


    //游戏列表分类信息
    val outsideJumpClassifyListLiveData = MutableLiveData<ClassifyList?>()

    //列表滑动状态变化
    val listScrollStateChangeLiveData = MutableLiveData<Int>()

    //搜索信息
    val gameSearchInfoLiveData = MutableLiveData<OutsideGameSearchInfo>()

    //公会推荐列表
    val guildsRecommendListLiveData = MutableLiveData<MutableList<GuildItem>>()

    //根据用户的申请情况更新公会推荐
    val updateGuildsRecommendLiveData = MutableLiveData<MutableList<GuildItem>>()

    //玩家所在公会，公会推荐消失
    val guildsRecommendDismissLiveData = MutableLiveData<Boolean>()


    /**
     * Set only to true, and only by guildsRecommendDismiss.
     */
    val guildsGuideListLiveData = MutableLiveData<Boolean>()

    //公会审核情况
    val guildsApplyAuditResultLiveData = MutableLiveData<List<AuditResult>>()

    //进入公会结果
    val guildsEnterResultLiveData = MutableLiveData<GuildsEnterResult>()

    //进入公会失败
    val guildsEnterFailedLiveData = MutableLiveData<String>()

    //允许创建公会
    val allowCreateGuildsLiveData = MutableLiveData<Boolean>()

    //不允许创建公会
    val disAllowCreateGuildsLiveData = MutableLiveData<String>()

    /**
     * A failed request yields null, and both null and an empty results list end without a post, so
     * observers only ever receive non-empty lists.
     */
    private suspend fun guildsApplyAuditResult() {
        val resultList = suspendCoroutine {
            ApiClient.fetchApplyAuditResult(GuildsApplyAuditCallback(it))
        }?.results ?: emptyList()
        if (resultList.isNotEmpty()) {
            guildsApplyAuditResultLiveData.value = ArrayList<AuditResult>().apply {
                addAll(resultList)
            }
        }
    }

    /**
     * The ids are sent in list order. The caller relies on that order to pair the returned
     * statuses with list entries. A failed request returns null.
     */
    private suspend fun queryGuildApplyInfoList(
        idList: List<Long>
    ) : GuildApplyInfoList? =
        suspendCoroutine {
            ApiClient.fetchBatchListByIds(idList, QueryGuildApplyInfoCallback(it))
        }

    /**
     * The return type RecommendGuildsResponse? is inferred from the callback's continuation, and
     * null means the request failed.
     */
    private suspend fun requestGuildsRecommend() = suspendCoroutine {
        ApiClient.fetchGuildsRecommend(RecommendGuildsCallback(it))
    }


    /**
     * A response code of 1 posts true to allowCreateGuildsLiveData. Any other code posts the
     * response message to the disallow LiveData. A failed request makes AllowCreateCallback throw
     * IllegalStateException. The catch then posts its message, or "" when the message is null.
     */
    fun guildsAllowCreate() {
        viewModelScope.launch {
            try {
                val r = suspendCoroutine {
                    ApiClient.fetchAllowCreateGuilds(AllowCreateCallback(it))
                }
                if (r.code == 1) {
                    allowCreateGuildsLiveData.value = true
                } else {
                    disAllowCreateGuildsLiveData.value = r.message
                }
            } catch (e: Exception) {
                disAllowCreateGuildsLiveData.value = e.message ?: ""
            }
        }
    }


    /**
     * Requests detail info for the guild with fromView passed through, then records the outcome on
     * the matching recommend item. It posts a GuildsEnterResult on success. On failure it logs and
     * posts the error message instead.
     */
    fun guildsJoin(
        item: GuildItem,
        fromView: String
    ) {
        viewModelScope.launch {
            try {
                val r = suspendCoroutine {
                    ApiClient.fetchDetailInfo(
                        item.info.id,
                        fromView,
                        JoinGuildCallback(it)
                    )
                }
                guildsRecommendList.find {
                    it.info.id == item.info.id
                }?.apply {
                    // The status is inverted into joinState: status 1 gives 0, and any other
                    // status (0, 2, …) gives 1. If the id is no longer in the list, for example
                    // after guildsRecommendDismiss cleared it, nothing is marked but the result is
                    // still posted.
                    joinState = if (r.status == 1) 0 else 1
                }
                //status 为 0 时记录所在公会
                if (r.status == 0) {
                    // Only status 0 records the guild. Setting this field makes a later
                    // guildsRecommendDismiss skip the guide prompt.
                    mineGuildsInfo = MineGuildsInfo(item.info.id)
                }
                val guilds = ArrayList<GuildItem>().apply {
                    addAll(guildsRecommendList)
                }
                guildsEnterResultLiveData.value = GuildsEnterResult(
                    joinResult = r,
                    guilds = guilds,
                    guildId = item.info.id
                )
            } catch (e: Exception) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
                guildsEnterFailedLiveData.value = e.message ?: ""
            }
        }
    }

    /**
     * Clearing the list means a later secondary resume queries with an empty id list and posts an
     * empty update. The guide flag is posted only when no own guild is known and ads are enabled.
     * In every other case nothing is posted.
     */
    fun guildsRecommendDismiss() {
        //加入某个公会，公会引导消失
        guildsRecommendList.clear()
        if (mineGuildsInfo == null && UserSessionCache.getInstance().isAdEnabled) {
            //未加入公会
            guildsGuideListLiveData.value = true
        }
    }


    /**
     * The raw scroll-state int is forwarded unchanged for observers to interpret.
     */
    fun onListScrollStateChange(newState: Int) {
        listScrollStateChangeLiveData.value = newState
    }

    //游戏列表分类
    fun requestClassifyList() {
        // A failed request posts null here, so observers must handle a null classify list.
        viewModelScope.launch {
            val classifyList = suspendCoroutine {
                ApiClient.fetchClassifyList(ClassifyListCallback(it))
            }
            outsideJumpClassifyListLiveData.value = classifyList
        }
    }


    //游戏列表搜索信息
    fun requestSearchInfo() {
        viewModelScope.launch {
            // The ?.also skips the post on failure, so observers keep whatever search info they
            // had before.
            suspendCoroutine {
                ApiClient.fetchOutsideGameSearchInfo(SearchInfoCallback(it))
            }?.also {
                gameSearchInfoLiveData.value = it
            }
        }
    }

    /**
     * The config is stored only in the field, with no LiveData. A failed request overwrites any
     * earlier config with null.
     */
    fun requestGuildsConfig() {
        viewModelScope.launch {
            val config = suspendCoroutine {
                ApiClient.fetchGuildsConfig(GuildsConfigCallback(it))
            }
            guildsConfigInfo = config
        }
    }

    //首次显示游戏列表时请求公会相关数据
    fun requestMineGuildsOnLazyInitData() {
        // Fetches and publishes the player's own guild, using null on failure. If a guild exists
        // or isEqual is false, it only loads audit results. Otherwise it loads only audit results
        // when the prompt is not due. When the prompt is due, it requests recommendations and
        // takes the branch that matches the response status.
        viewModelScope.launch {
            val result = suspendCoroutine { ApiClient.fetchMineGuildsInfo(MineGuildsInfoCallback(it)) }
            mineGuildsInfo = result
            mineGuildsInfoLiveData.value = result
            // isEqual comes from comparing two decoded strings. When it is false, the
            // recommendation flow is skipped exactly as if the player already had a guild.
            val isEqual = StringCompare.equal(StringDecoder.decode(""), StringDecoder.decode(""))
            //自己所在的公会，直接加载审核信息
            if (result != null || !isEqual) {
                //加载审核信息
                guildsApplyAuditResult()
            } else {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))

                // A prompt that is not yet due means no recommendation request is made this time.
                if (!UserSessionCache.getInstance().isPromptDue()) {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    //加载审核信息
                    guildsApplyAuditResult()
                    return@launch
                }
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                // A failed recommend request ends the coroutine here without loading audit
                // results.
                val guildsRecommendResponse = requestGuildsRecommend() ?: return@launch
                // A non-zero status with guilds fills and publishes the list, and that branch
                // loads no audit results. A non-zero status with no guilds loads audits only.
                if (guildsRecommendResponse.status != 0) {
                    //有可以申请的公会
                    if (guildsRecommendResponse.guilds.isEmpty()) {
                        //没有推荐的公会
                        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        //加载审核信息
                        guildsApplyAuditResult()
                    } else {
                        //来这里表示玩家没有加入公会
                        val items = ArrayList<GuildItem>(guildsRecommendResponse.guilds.size).apply {
                            guildsRecommendResponse.guilds.forEach {
                                add(GuildItem(it))
                            }
                        }
                        // Clearing before addAll replaces the contents on a repeated call instead
                        // of appending duplicates.
                        guildsRecommendList.clear()
                        guildsRecommendList.addAll(items)
                        guildsRecommendListLiveData.value = ArrayList<GuildItem>().apply {
                            addAll(guildsRecommendList)
                        }
                    }
                } else {
                    // The prompt date is recorded only when the status is 0, and never on the
                    // branch that shows recommendations.
                    UserSessionCache.getInstance().recordPromptDate()
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    //加载审核信息
                    guildsApplyAuditResult()
                }
            }
        }
    }

    //二次显示游戏列表时请求公会相关数据
    fun requestMineGuildsOnSecondaryResume(hasGuildsRecommend: Boolean) {
        // Publishes the own-guild result first. It only loads audits when no recommendation is
        // showing. When a recommendation is showing and the player now has a guild, it asks
        // observers to dismiss it. Otherwise it refreshes each recommended guild's apply status.
        viewModelScope.launch {
            val result = suspendCoroutine { ApiClient.fetchMineGuildsInfo(SecondaryResumeMineGuildsInfoCallback(it)) }
            mineGuildsInfo = result
            mineGuildsInfoLiveData.value = result
            if (!hasGuildsRecommend) {
                //未显示公会推荐
                //加载审核信息
                guildsApplyAuditResult()
                return@launch
            }
            if (result != null) {
                //自己有了公会：移除公会推荐
                guildsRecommendDismissLiveData.value = true
                guildsApplyAuditResult()
                return@launch
            }

            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
            //更新公会申请情况
            val unapprovedGuildIdList =
                ArrayList<Long>(guildsRecommendList.size).apply {
                    guildsRecommendList.forEach {
                        add(it.info.id)
                    }
                }

            // A failed status query logs and ends the coroutine, so no update is posted and
            // existing joinState values stay as they are.
            val applyInfo = queryGuildApplyInfoList(unapprovedGuildIdList) ?: kotlin.run {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                return@launch
            }

            // Statuses are paired by position, not by id: statuses[i] updates
            // guildsRecommendList[i]. getOrNull ignores extra statuses, and items beyond the
            // status count keep their old joinState. For example, with 3 items and 2 statuses, the
            // third item is unchanged. The raw status value is copied directly into joinState.
            applyInfo.statuses.forEachIndexed { index, status ->
                val item = (guildsRecommendList.getOrNull(index))
                if (item != null) {
                    item.joinState = status.status
                }
            }

            // A copy is posted so observers never share the mutable backing list.
            updateGuildsRecommendLiveData.value = ArrayList<GuildItem>().apply {
                addAll(guildsRecommendList)
            }
        }
    }

    /**
     * Every callback class follows one pattern: onResult forwards to handleResult, which resumes
     * exactly once. errCode and message are ignored here. A second onResult would resume the
     * continuation twice, and Kotlin throws IllegalStateException in that case.
     */
    private class GuildsConfigCallback(
        private val continuation: Continuation<GuildsConfig?>
    ) : LoginCallback<GuildsConfig> {
        override fun onResult(success: Boolean, data: GuildsConfig?, errCode: String?, message: String?) {
            handleResult(success, data as GuildsConfig?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            config: GuildsConfig?,
            errCode: String?,
            message: String?
        ) {
            // Both a failed call and a successful call without data resume with null.
            if (success && config != null) {
                continuation.resume(config)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Used by the lazy-init path. Failure or missing data resume with null, which the caller
     * treats as "no own guild".
     */
    private class MineGuildsInfoCallback(
        private val continuation: Continuation<MineGuildsInfo?>
    ) : LoginCallback<MineGuildsInfo> {
        override fun onResult(success: Boolean, data: MineGuildsInfo?, errCode: String?, message: String?) {
            handleResult(success, data as MineGuildsInfo?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            mineGuilds: MineGuildsInfo?,
            errCode: String?,
            message: String?
        ) {
            if (success && mineGuilds !== null) {
                continuation.resume(mineGuilds)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * A null resume makes requestMineGuildsOnLazyInitData return early without loading audits.
     */
    private class RecommendGuildsCallback(
        private val continuation: Continuation<RecommendGuildsResponse?>
    ) : LoginCallback<RecommendGuildsResponse> {
        override fun onResult(success: Boolean, data: RecommendGuildsResponse?, errCode: String?, message: String?) {
            handleResult(success, data as RecommendGuildsResponse?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            data: RecommendGuildsResponse?,
            errCode: String?,
            message: String?
        ) {
            if (success && data !== null) {
                continuation.resume(data)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Behaves the same as MineGuildsInfoCallback but serves the secondary-resume path. Null again
     * means no own guild.
     */
    private class SecondaryResumeMineGuildsInfoCallback(
        private val continuation: Continuation<MineGuildsInfo?>
    ) : LoginCallback<MineGuildsInfo> {
        override fun onResult(success: Boolean, data: MineGuildsInfo?, errCode: String?, message: String?) {
            handleResult(success, data as MineGuildsInfo?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            mineGuilds: MineGuildsInfo?,
            errCode: String?,
            message: String?
        ) {
            if (success && mineGuilds !== null) {
                continuation.resume(mineGuilds)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Null on failure is posted as-is by requestClassifyList.
     */
    private class ClassifyListCallback(private val continuation: Continuation<ClassifyList?>) :
        LoginCallback<ClassifyList> {

        override fun onResult(success: Boolean, data: ClassifyList?, errCode: String?, message: String?) {
            handleResult(success, data as ClassifyList?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            classifyList: ClassifyList?,
            errCode: String?,
            message: String?
        ) {
            if (success && classifyList !== null) {
                continuation.resume(classifyList)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Null on failure makes the secondary-resume path log and stop.
     */
    private class QueryGuildApplyInfoCallback(
        private val continuation: Continuation<GuildApplyInfoList?>
    ) : LoginCallback<GuildApplyInfoList> {
        override fun onResult(
            success: Boolean,
            data: GuildApplyInfoList?,
            errCode: String?,
            message: String?
        ) {
            handleResult(success, data as GuildApplyInfoList?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            data: GuildApplyInfoList?,
            errCode: String?,
            message: String?
        ) {
            if (success && data !== null) {
                continuation.resume(data)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Null on failure leaves gameSearchInfoLiveData untouched.
     */
    private class SearchInfoCallback(private val continuation: Continuation<OutsideGameSearchInfo?>) :
        LoginCallback<OutsideGameSearchInfo> {
        override fun onResult(success: Boolean, data: OutsideGameSearchInfo?, errCode: String?, message: String?) {
            handleResult(success, data as OutsideGameSearchInfo?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            info: OutsideGameSearchInfo?,
            errCode: String?,
            message: String?
        ) {
            if (success && info !== null) {
                continuation.resume(info)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Null on failure becomes an empty list in guildsApplyAuditResult, which then posts nothing.
     */
    private class GuildsApplyAuditCallback(private val continuation: Continuation<AuditListResult?>) : LoginCallback<AuditListResult> {
        override fun onResult(success: Boolean, data: AuditListResult?, errCode: String?, message: String?) {
            handleResult(success, data as AuditListResult?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            info: AuditListResult?,
            errCode: String?,
            message: String?
        ) {
            if (success && info !== null) {
                continuation.resume(info)
            } else {
                continuation.resume(null)
            }
        }

    }

    /**
     * Unlike the null-resuming callbacks, failure throws IllegalStateException carrying the server
     * message, which may be null. guildsAllowCreate catches it and maps a null message to "".
     */
    private class AllowCreateCallback(private val continuation: Continuation<AllowCreateResponse>) : LoginCallback<AllowCreateResponse> {
        override fun onResult(success: Boolean, data: AllowCreateResponse?, errCode: String?, message: String?) {
            handleResult(success, data as AllowCreateResponse?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            info: AllowCreateResponse?,
            errCode: String?,
            message: String?
        ) {
            if (success && info !== null) {
                continuation.resume(info)
            } else {
                continuation.resumeWithException(IllegalStateException(message))
            }
        }

    }

    /**
     * Failure logs the message and then throws IllegalStateException. guildsJoin catches it, logs
     * again and posts the message to guildsEnterFailedLiveData.
     */
    private class JoinGuildCallback(private val continuation: Continuation<JoinGuildResponse>) : LoginCallback<JoinGuildResponse> {
        override fun onResult(success: Boolean, data: JoinGuildResponse?, errCode: String?, message: String?) {
            handleResult(success, data as JoinGuildResponse?, errCode, message)
        }

        fun handleResult(
            success: Boolean,
            info: JoinGuildResponse?,
            errCode: String?,
            message: String?
        ) {
            if (success && info !== null) {
                continuation.resume(info)
            } else {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + message)
                continuation.resumeWithException(IllegalStateException(message))
            }
        }

    }


}
