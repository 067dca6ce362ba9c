/*
 * Builds a home game list: a collapsing app bar holds a header RecyclerView of recent-play,
 * banner, jump-card and placeholder rows, and a two-span main RecyclerView holds game modules that
 * GameListV2ViewModel delivers page by page. initView sets up the layout managers, item
 * decorations, scroll-driven toolbar colouring, refresh and load-more, and the search banner, then
 * shows loading and asks the view model for the first data. initData subscribes to the view
 * model's LiveData and segment channel, replacing or appending rows and binding the anchor tabs.
 * Click and exposure callbacks from every item provider pass an integer module code into
 * onItemClick, onItemExposure or onBannerItemExposure, which send analytics events named through
 * modular. itemExposure remembers what was already reported and is cleared on each header refresh,
 * while appBarLayoutVerticalOffset and startColor are shared between the offset listener and
 * banner selection so the toolbar blend follows both scroll and banner.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.databinding.PageGameList237V2Binding
import com.daltatix.yhyyb.home.AppUpdateDialog
import com.daltatix.yhyyb.home.EmbedGameV2Dialog
import com.daltatix.yhyyb.home.HomeDialogPopManager
import com.daltatix.yhyyb.home.HomeVm
import com.daltatix.yhyyb.home.TestFragment
import com.daltatix.yhyyb.home.classification.GameClassificationActivity
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Adapter
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ClassificationItemProvider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2RecentlyPlayProvider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Style1Provider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2Style3Provider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ViewModel
import com.daltatix.yhyyb.home.game_list_v2.SearchGameHotKeyBanner
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity
import com.daltatix.yhyyb.home.joint_search.JointGameSearchActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.views.OffsetLinearLayoutManager
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.AppLifecycleTracker
import com.yao.guang.adsource.mediatomsource.BannerItem
import com.yao.guang.adsource.mediatomsource.BannerRowItem
import com.yao.guang.adsource.mediatomsource.ClassificationRow
import com.yao.guang.adsource.mediatomsource.GameListCallback
import com.yao.guang.adsource.mediatomsource.GameListItem
import com.yao.guang.adsource.mediatomsource.GameListPlaceholderProvider
import com.yao.guang.adsource.mediatomsource.GameListV2Style5Provider
import com.yao.guang.adsource.mediatomsource.GameNavigator
import com.yao.guang.adsource.mediatomsource.GameRow
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.StatsTracker
import com.yao.guang.adsource.mediatomsource.ToastUtil
import com.yao.guang.adsource.mediatomsource.UserInfo
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

class GameList237Fragment : AbstractFragment<PageGameList237V2Binding>() {

    companion object {
        /**
         * Stores the three values in the fragment's arguments. assistStatisticsInfo is written
         * only when non-null, so a later getString for it in afterRefreshGameList returns null
         * when none was given. Keys are produced by StringResolver.decode, and readers in initData
         * and afterRefreshGameList resolve their keys the same way.
         */
        fun newInstance(isExhibitionScene: Boolean, pageEntry: String, assistStatisticsInfo: String?) =
            GameList237Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean(StringResolver.decode(""), isExhibitionScene)
                    putString(StringResolver.decode(""), pageEntry)
                    assistStatisticsInfo?.let {
                        putString(StringResolver.decode(""), it)
                    }
                }
            }
    }

    /**
     * Evaluated on first access and then cached for the fragment's lifetime. When true, initView
     * hides the search entry views and the header observer skips requestSearchInfo.
     */
    private val isAppStoreAuditMode by lazy { checkAppStoreAuditMode() }

    /**
     * AppBarLayout 的垂直偏移量
     */
    private var appBarLayoutVerticalOffset = 0

    /**
     * Started on ACTION_DOWN of the title image and cancelled on ACTION_UP, so its body only runs
     * if the finger stays down for the full 5000 ms delay.
     */
    private var gameTitlePressedJob: Job? = null

    /**
     * Created lazily by the first anchor-list emission; later emissions unbind this same instance
     * and bind the new tabs to it instead of creating another.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Callbacks look rows up by adapter position with getOrNull, so an out-of-range position
     * yields null and is ignored instead of throwing.
     */
    internal val gameListV2Adapter by lazy {
        GameListV2Adapter(object : GameListV2Adapter.ItemCallback {
            // Only GameRow rows are reported, under module code 9, which is also how the Style5
            // provider's rows get their exposure since that provider's own exposure callback is
            // empty.
            override fun onGameExposure(position: Int) {
                val itemGameBean = gameListV2Adapter.data.getOrNull(position)
                if (itemGameBean !is GameRow) {
                    return
                }
                onItemExposure(9, position, itemGameBean.gameV2Bean)
            }

            // Reports the classification block from the first ClassificationRow in the data; if
            // none exists, nothing is sent.
            override fun onClassificationExposure() {
                val classificationRow = gameListV2Adapter.data.firstOrNull {
                    it is ClassificationRow
                } as? ClassificationRow ?: return

                // A fixed key with module 6 and a literal empty keyword means the whole block is
                // reported once until itemExposure is cleared by the next header refresh, no
                // matter how often it scrolls into view.
                val cacheKey = ExposureKey(6, "")
                if (!itemExposure.contains(cacheKey)) {
                    val moduleName = modular(6)

                    // Sends one analytics event per classification entry, then a single
                    // StatsTracker event for the block, and only then marks the key as reported.
                    classificationRow.classificationList.forEach {
                        AnalyticsEvent.Builder(StringResolver.decode("")).apply {
                            putString(StringResolver.decode(""), StringResolver.decode(""))
                            putString(StringResolver.decode(""), moduleName)
                            putString(StringResolver.decode(""), it.name)
                            putString(StringResolver.decode(""), it.name)
                        }.track()
                    }

                    StatsTracker.trackEvent(StringResolver.decode(""), StringResolver.decode(""))
                    itemExposure.add(cacheKey)
                }
            }
        })
    }

    private val gameList237HeaderAdapter by lazy {
        GameList237HeaderAdapter()
    }

    /**
     * Set to false after the first successful afterRefreshGameList call, so coldStartBallV2 runs
     * once per fragment instance.
     */
    private var mIsFirstLoad = true

    /**
     * Adapter index of the first GameRow in the main list, or -1 until one is seen. The spacing
     * decoration uses its parity to decide which column a game cell is in; pull-to-refresh resets
     * it so the next first page recomputes it.
     */
    private var firstMoreGameRecommendPos = -1

    /**
     * 工具栏渐变高度
     */
    private val toolbarGradientH by lazy {
        // Falls back to converting 20 dp when there is no context. updateToolbarColor returns
        // early if this is 0, which keeps it from dividing by zero.
        context?.resources?.getDimensionPixelSize(R.dimen.wan_dp_20) ?: ConvertUtils.dp2px(20F)
    }

    /**
     * Colour of the currently selected banner, used as the start of the toolbar blend toward
     * white. Replaced on each banner selection.
     */
    private var startColor = Color.WHITE

    private val gameListV2ViewModel by lazy {
        // Scoped to the hosting activity through ViewModelProvider(requireActivity()), so any
        // other fragment of that activity asking the same way gets this instance.
        ViewModelProvider(requireActivity()).get(GameListV2ViewModel::class.java)
    }

    /**
     * 用于检测一个（平台）系统内的同一个游戏，多次曝光场景
     */
    internal val itemExposure = HashSet<ExposureKey>()

    private val searchHotKeyBanner by lazy {
        SearchGameHotKeyBanner()
    }

    /**
     * Keyword handed to the search page. It starts empty, is set from the first hot keyword when
     * search info arrives, and is updated as the vertical banner selects pages.
     */
    private var currentBannerHotKeyword: String = ""

    // 使用 Adapter 渲染首页各版块数据
    override fun initView() {
        // 点击游戏中心logo，复制用户id
        if (StringResolver.decode("") != StringResolver.decode("")) {
            // Chosen when the two resolved strings differ: a long press starts an Intent naming
            // TestFragment. Returning false leaves the long press unconsumed.
            binding.gameTitleImg.setOnLongClickListener {
                startActivity(Intent(activity, TestFragment::class.java))
                false
            }
        } else {
            // Press-and-hold handler: ACTION_DOWN starts a 5-second coroutine in lifecycleScope,
            // and ACTION_UP cancels it. Returning false lets the view keep handling the touch
            // normally.
            binding.gameTitleImg.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    gameTitlePressedJob = lifecycleScope.launch {
                        delay(5000)
                        // Any exception from the user lookup, text transform or clipboard write is
                        // swallowed, so a failure just results in no copy and no toast.
                        try {
                            val userId = UserInfo.getUserId(UserInfo.getCurrentUser())
                            ClipboardUtils.copyText(
                                WanUtil.transformText(
                                    StringResolver.decode("") + userId,
                                    StringResolver.decode(""),
                                    StringResolver.decode("")
                                ).toString()
                            )
                            // The context is re-checked after the delay because the fragment may
                            // have been detached during those five seconds.
                            context?.let {
                                ToastUtil.show(it, StringResolver.decode(""))
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                } else if (event.action == MotionEvent.ACTION_UP) {
                    gameTitlePressedJob?.cancel()
                }
                false
            }
        }

        // 头部卡片
        binding.gameRecyclerHeader.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = gameList237HeaderAdapter
        }

        /**
         * 主数据
         */
        binding.gameRecyclerView.apply {
            // Two-span layout: each GameRow takes one span so games sit in pairs, while every
            // other row type, and any position with no data, spans both columns.
            layoutManager = OffsetLinearLayoutManager(requireContext(), 2).also {
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        if (gameListV2Adapter.data.getOrNull(position) is GameRow) {
                            return 1
                        }
                        return 2
                    }
                }
            }
            adapter = gameListV2Adapter
        }

        // Registers item providers on both adapters here, before any data arrives from the
        // observers set up in initData.
        initialAdapterProvider()

        // 头部卡片间距
        binding.gameRecyclerHeader.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                val context = context ?: return
                // Example: the first header card gets 8 dp above and 4 dp below, and every later
                // card 4 dp on each side, so neighbouring cards end up 8 dp apart.
                val position = parent.getChildAdapterPosition(view)
                val halfSpace = context.resources.getDimensionPixelSize(R.dimen.wan_dp_4)
                val space = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
                outRect.left = 0
                outRect.right = 0
                // 第一个元素需要特殊设置方向
                if (position == 0) {
                    outRect.top = space
                    outRect.bottom = halfSpace
                } else {
                    outRect.top = halfSpace
                    outRect.bottom = halfSpace
                }
            }
        })

        // 主数据
        binding.gameRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                val context = context ?: return
                val position = parent.getChildAdapterPosition(view)
                // getOrNull turns a missing position, such as NO_POSITION for a view being
                // removed, into null, which then takes the full-width branch below.
                val item = gameListV2Adapter.data.getOrNull(position)

                val halfSpace = context.resources.getDimensionPixelSize(R.dimen.wan_dp_4)
                val space = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)

                if (item is GameRow) {
                    outRect.top = halfSpace
                    outRect.bottom = halfSpace
                    // Before any GameRow index is known, game cells get no horizontal inset at
                    // all.
                    if (firstMoreGameRecommendPos < 0) {
                        outRect.left = 0
                        outRect.right = 0
                    } else {
                        // Columns are paired from the first GameRow's parity. Example: first
                        // GameRow at index 3 (odd) gives position 3 left 8 dp, right 4 dp (left
                        // column) and position 4 left 4 dp, right 8 dp (right column). If the
                        // first GameRow were at 2, even positions would take the left-column
                        // insets instead.
                        if (firstMoreGameRecommendPos % 2 == 0) {
                            if (position % 2 == 0) {
                                outRect.left = space
                                outRect.right = halfSpace
                            } else {
                                outRect.left = halfSpace
                                outRect.right = space
                            }
                        } else {
                            if (position % 2 == 0) {
                                outRect.left = halfSpace
                                outRect.right = space
                            } else {
                                outRect.left = space
                                outRect.right = halfSpace
                            }
                        }
                    }
                } else {
                    outRect.left = 0
                    outRect.right = 0
                    // 第一个元素需要特殊设置方向
                    if (position == 0) {
                        outRect.top = space
                        outRect.bottom = halfSpace
                    } else {
                        outRect.top = halfSpace
                        outRect.bottom = halfSpace
                    }
                }
            }
        })

        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val verticalOffsetTemp = abs(verticalOffset)
                if (appBarLayoutVerticalOffset == verticalOffsetTemp) {
                    return@OnOffsetChangedListener
                }
                appBarLayoutVerticalOffset = verticalOffsetTemp
                // Example: with totalScrollRange 300 and offset -300, rate is 1.0, so the tab
                // layout gets a white background while pinned. Any smaller offset leaves it
                // transparent.
                val rate =
                    abs(appBarLayoutVerticalOffset).toFloat() / appBarLayout.totalScrollRange
                // 当坍塌满的时候悬停标签页
                if (rate >= 1F) {
                    binding.tabLayout.setBackgroundResource(R.color.white)
                } else {
                    binding.tabLayout.setBackgroundResource(android.R.color.transparent)
                }

                // The gradient background is hidden only when the bar is fully expanded.
                if (appBarLayoutVerticalOffset <= 0) {
                    binding.bgGradientView.alpha = 0F
                } else {
                    binding.bgGradientView.alpha = 1F
                }

                updateToolbarColor(appBarLayoutVerticalOffset)
            }
        )

        binding.swipeRefreshLayout.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setOnRefreshListener {
                // Reset before requesting, so the first segment of the refreshed list recomputes
                // the GameRow parity used for spacing.
                firstMoreGameRecommendPos = -1
                gameListV2ViewModel.refreshGameList237()
            }
        }

        gameListV2Adapter.loadMoreModule.apply {
            // With preLoadNumber 1, the load-more module asks for the next page when the list is
            // one item from its end. The resulting page comes back through
            // gameList237SegmentChannel.
            preLoadNumber = 1
            setOnLoadMoreListener {
                gameListV2ViewModel.loadGameList237()
            }
        }

        // Audit mode removes the whole search entry: background, icon, divider and keyword banner.
        if (isAppStoreAuditMode) {
            with(binding) {
                bgSearch.visibility = View.GONE
                ivSearch.visibility = View.GONE
                vLine.visibility = View.GONE
                searchBanner.visibility = View.GONE
            }
        } else {
            with(binding) {
                bgSearch.visibility = View.VISIBLE
                ivSearch.visibility = View.VISIBLE
                vLine.visibility = View.VISIBLE
                searchBanner.visibility = View.VISIBLE
            }
        }

        // Debounced so rapid repeated taps open the search page only once.
        ClickUtils.applySingleDebouncing(binding.bgSearch) {
            goSearch()
        }

        // The context is cast to FragmentActivity, so the fragment must be hosted by one or this
        // throws ClassCastException.
        binding.searchBanner.addBannerLifecycleObserver(context as FragmentActivity)
            .apply {
                setAdapter(searchHotKeyBanner)
                // 纵向滚动
                setOrientation(1)
                // Flips to the next keyword every 3 seconds. Swiping is disabled, and a tap on any
                // keyword opens search.
                setLoopTime(3000L)
                setUserInputEnabled(false)
                setIntercept(false)
                setStartPosition(0)
                setOnBannerListener { _, _ ->
                    goSearch()
                }
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The position is range-checked before getData, so only a real keyword
                        // becomes currentBannerHotKeyword.
                        if (position in 0 until searchHotKeyBanner.itemCount) {
                            val keyword = searchHotKeyBanner.getData(position) as String
                            currentBannerHotKeyword = keyword
                        }
                    }
                })
            }

        // Opens the page via WanUtil when an activity is attached, but the click event is tracked
        // either way.
        ClickUtils.applySingleDebouncing(binding.speedPassEnterView) {
            activity?.let {
                WanUtil.openPage(it, StringResolver.decode(""))
            }
            AnalyticsEvent.create(StringResolver.decode("")).apply {
                putString(StringResolver.decode(""), StringResolver.decode(""))
                track()
            }
        }

        // Retry from the empty state shows loading again and requests a fresh first page.
        binding.statusLayout.setEmptyRetryListener {
            binding.statusLayout.showLoading()
            gameListV2ViewModel.refreshGameList237()
        }

        // Loading stays visible until the header observer in initData switches to content or
        // empty.
        binding.statusLayout.showLoading()
        gameListV2ViewModel.gameListInitial(requireContext())
    }

    // 主要用于请求数据
    override fun initData() {
        AppLifecycleTracker.getInstance().start()

        // 切头卡片
        gameListV2ViewModel.gameList237HeaderLiveData.observe(this) { dataList ->
            itemExposure.clear()
            // itemExposure was cleared just before, so every item can be reported again after each
            // header refresh. finishRefresh stops the pull-to-refresh animation.
            binding.swipeRefreshLayout.finishRefresh()
            gameList237HeaderAdapter.setList(dataList)

            // The first banner of the first BannerRowItem tints the toolbar and is reported as
            // exposed at position 0. If there is no banner row or its list is empty, both steps
            // are skipped.
            val currPageBanner = gameList237HeaderAdapter.data.firstOrNull { rowItem ->
                rowItem is BannerRowItem
            } as? BannerRowItem?
            val firstBanner = currPageBanner?.bannerList?.getOrNull(0)
            if (firstBanner != null) {
                onSelectBanner2UpdateToolbarColor(firstBanner)
                onBannerItemExposure(0, firstBanner)
            }

            // Runs after every header update but only acts on the first one; see mIsFirstLoad.
            afterRefreshGameList()
            if (!isAppStoreAuditMode) {
                gameListV2ViewModel.requestSearchInfo()
            }
            with(binding.statusLayout) {
                // Content versus empty is judged on the header rows only, not on the main game
                // list.
                if (dataList.isNotEmpty()) {
                    showContent()
                } else {
                    showEmpty()
                }
            }
        }
        // The first anchor list creates the mediator. Later lists hit the unbind branch, which
        // returns Unit and so skips creation, and then rebind the existing mediator to the new
        // anchors.
        gameListV2ViewModel.gameList237AnchorLiveData.observe(this) { anchorList ->
            tabLayoutMediator?.unbind() ?: let {
                tabLayoutMediator = TabLayoutMediator(
                    requireContext(),
                    binding.tabLayout,
                    binding.gameRecyclerView,
                    binding.appBarLayout
                )
            }
            tabLayoutMediator?.bindTabs(anchorList)
        }
        // Collection runs only while the fragment is at least started. receiveAsFlow hands each
        // segment to a single collector, so each page is applied once.
        lifecycleScope.launchWhenStarted {
            gameListV2ViewModel.gameList237SegmentChannel.receiveAsFlow()
                .collect { value ->
                    // 第一页替换列表，之后的分页追加到末尾
                    if (value.pageNum == 1) {
                        // A page number of 1 replaces the list, so a refresh discards earlier
                        // pages; any other page is appended.
                        gameListV2Adapter.setList(value.results)
                    } else {
                        gameListV2Adapter.addData(value.results)
                    }
                    if (firstMoreGameRecommendPos < 0) {
                        // indexOfFirst returns -1 when no GameRow exists yet, so the search is
                        // retried on the next segment until one appears.
                        firstMoreGameRecommendPos = gameListV2Adapter.data.indexOfFirst { it is GameRow }
                    }
                    gameListV2Adapter.loadMoreModule.apply {
                        // An empty page ends paging; a non-empty one re-enables load-more for the
                        // next request.
                        if (value.results.isEmpty()) {
                            loadMoreEnd()
                        } else {
                            loadMoreComplete()
                        }
                    }
                }
        }
        // Replaces the first header row with rowType 0 in place and redraws only that row. If no
        // such row exists, the update is dropped.
        gameListV2ViewModel.refreshRecentPlayLiveData.observe(this) { bannerItem ->
            val index =
                gameList237HeaderAdapter.data.indexOfFirst { it.rowType == 0 }
            if (index < 0) {
                return@observe
            }
            gameList237HeaderAdapter.data[index] = bannerItem
            gameList237HeaderAdapter.notifyItemChanged(index)
        }

        gameListV2ViewModel.versionUpgradeLiveData.observe(this) {
            // A null result or upgradeType of 1 or less refreshes immediately. Higher types show
            // the update dialog, and the refresh and intention request run only when the user
            // skips.
            if (it != null && it.upgradeType > 1) {
                AppUpdateDialog.show(requireContext(), it, object : AppUpdateDialog.UpdateCallback {
                    override fun onSkip() {
                        gameListV2ViewModel.refreshGameList237()
                        HomeVm.get(requireActivity())
                            .gameIntentionRequest()
                    }
                })
            } else {
                gameListV2ViewModel.refreshGameList237()
                HomeVm.get(requireActivity())
                    .gameIntentionRequest()
            }
        }

        gameListV2ViewModel.updateRemainSkipAdMillisLiveData.observe(this) {
            binding.adFreeTimeTips.show(it)
        }

        // The first hot keyword becomes the search keyword right away, so search has a value
        // before the banner selects a page. An empty list leaves the previous keyword but clears
        // the banner.
        gameListV2ViewModel.gameSearchInfoLiveData.observe(this) { gameSearchInfo ->
            if (gameSearchInfo.hotKeywordList.isNotEmpty()) {
                val firstKeyword = gameSearchInfo.hotKeywordList.getOrNull(0)
                currentBannerHotKeyword = firstKeyword?.keyword ?: ""
            }
            searchHotKeyBanner.setDatas(gameSearchInfo.hotKeywordList.map { it.keyword })
        }

        // These HomeVm observers are registered only if an activity is attached when initData
        // runs.
        activity?.let {
            HomeVm.get(it).apply {
                // Null details are ignored, and the activity is re-checked before handing the
                // dialog to HomeDialogPopManager. The close callback does nothing.
                embedGameSecondLaunchV2Live.observe(this@GameList237Fragment) { embedGameV2Detail ->
                    if (embedGameV2Detail == null) {
                        return@observe
                    }
                    val fragmentActivity = activity ?: return@observe
                    HomeDialogPopManager.getInstance().showEmbedGameSecondLaunch(
                        fragmentActivity,
                        embedGameV2Detail,
                        object : EmbedGameV2Dialog.EmbedGameCallback {
                            override fun onClose() {

                            }
                        })
                }

                embedGameTiktokVideoLive.observe(this@GameList237Fragment) { embedGameV2Detail ->
                    if (embedGameV2Detail == null) {
                        return@observe
                    }
                    val fragmentActivity = activity ?: return@observe
                    HomeDialogPopManager.getInstance().showEmbedGameTiktokVideo(
                        fragmentActivity,
                        embedGameV2Detail,
                        object : EmbedGameV2Dialog.EmbedGameCallback {
                            override fun onClose() {

                            }
                        })
                }

                speedPassEnterLive.observe(this@GameList237Fragment) {
                    binding.speedPassEnterView.show()
                }

                welfareCenterEnterLive.observe(this@GameList237Fragment) {
                    if (it == null) {
                        return@observe
                    }
                    binding.welfareCenterEnterView.show(it)
                }

                // Only a true value triggers a refresh of the main list.
                gameIntentionRefreshLive.observe(this@GameList237Fragment) { needRefresh ->
                    if (needRefresh) {
                        // 刷新底部游戏列表数据
                        gameListV2ViewModel.refreshGameList237()
                    }
                }
            }
        }

        // Missing arguments and a missing value both yield an empty string, and in that case the
        // entry field is left out of the event.
        val pageEntry = arguments?.getString(StringResolver.decode(""), "") ?: ""
        AnalyticsEvent.create(StringResolver.decode("")).apply {
            putString(StringResolver.decode(""), StringResolver.decode(""))

            if (pageEntry.isNotEmpty()) {
                putString(StringResolver.decode(""), pageEntry)
            }

            track()
        }
    }


    /**
     * 获取子页面对应的DataBinding
     */
    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameList237V2Binding {
        // attachToRoot is false so that the container, not the inflater, adds the view.
        return PageGameList237V2Binding.inflate(inflater, container, false)
    }

    /**
     * Each provider's callbacks pass a module code that modular turns into a module name and that
     * onItemClick and onItemExposure use to pick picture fields: 0 recent play, 1 banner, 2 to 5
     * list styles, 7 classification, 9 Style5 rows, 11 outside jump cards.
     */
    private fun initialAdapterProvider() {
        // 切头卡片 最近游玩
        gameList237HeaderAdapter.addItemProvider(
            GameListV2RecentlyPlayProvider(object :
                GameListV2RecentlyPlayProvider.RecentlyPlayCallback {
                override fun onExposure(game: GameV2Bean) {
                    // Recent-play exposure has no position to report, so -1 is passed. The key is
                    // still the module code plus prdId.
                    onItemExposure(0, -1, game)
                }

                override fun onItemClick(position: Int, gameItem: GameV2Bean) {
                    onItemClick(0, position, gameItem)
                }

                override fun onItemRemove(position: Int, gameItem: GameV2Bean) {
                    // Removal is delegated to the view model by prdId; the header row is not
                    // edited here.
                    gameListV2ViewModel.deleteRecentlyPlay(gameItem.prdId)
                }
            })
        )
        gameList237HeaderAdapter.addItemProvider(
            GameList237V2BannerProvider(object : GameList237V2BannerProvider.BannerCallback {
                override fun onItemExposed(position: Int, bannerItem: BannerItem) {
                    onBannerItemExposure(position, bannerItem)
                }

                override fun onItemSelect(position: Int, bannerItem: BannerItem) {
                    onSelectBanner2UpdateToolbarColor(bannerItem)
                }

                override fun onBannerClick(position: Int, bannerItem: BannerItem) {
                    // Type 5 banners carrying a game go through the game click path under module
                    // 1, and type 6 banners carrying a jump item open its URL and send a jump
                    // event. Other types do nothing.
                    if (bannerItem.type == 5 && bannerItem.game != null) {
                        onItemClick(1, position, bannerItem.game)
                    } else if (bannerItem.type == 6 && bannerItem.jumpItem != null) {
                        val jumpItem = bannerItem.jumpItem
                        context?.let {
                            WanUtil.openJump(
                                it,
                                StringResolver.decode(""),
                                jumpItem.jumpUrl,
                                ""
                            )
                        }

                        AnalyticsEvent.Builder(StringResolver.decode("")).run {
                            putString(StringResolver.decode(""), StringResolver.decode(""))
                            putString(StringResolver.decode(""), StringResolver.decode(""))
                            putString(StringResolver.decode(""), modular(1))
                            putString(StringResolver.decode(""), jumpItem.elementName)
                            putString(StringResolver.decode(""), jumpItem.elementContent)
                            putInt(StringResolver.decode(""), jumpItem.contentId)
                            putLong(StringResolver.decode(""), jumpItem.bannerContentType)
                            putString(StringResolver.decode(""), jumpItem.bannerContentName)
                            track()
                        }
                    }
                }
            })
        )
        gameList237HeaderAdapter.addItemProvider(GameList237V2OutsideJumpFunPlayProvider(object :
            GameList237V2OutsideJumpFunPlayProvider.GameItemCallback {
            override fun onGameExposed(position: Int, gameItem: GameListItem) {
                // Jump cards are de-duplicated by module 11 plus elementName, so two cards with
                // the same element name are reported once.
                val cacheKey = ExposureKey(
                    11,
                    gameItem.elementName
                )
                if (!itemExposure.contains(cacheKey)) {
                    AnalyticsEvent.Builder(StringResolver.decode("")).run {
                        putString(StringResolver.decode(""), StringResolver.decode(""))
                        putString(StringResolver.decode(""), modular(11))
                        putString(StringResolver.decode(""), gameItem.elementContent)
                        putString(StringResolver.decode(""), gameItem.elementName)
                        putString(StringResolver.decode(""), gameItem.elementContent)
                        putInt(StringResolver.decode(""), gameItem.contentId)
                        putLong(StringResolver.decode(""), gameItem.contentType)
                        putString(StringResolver.decode(""), gameItem.contentName)
                        track()
                    }
                    itemExposure.add(cacheKey)
                }
            }

            // Clicks are not de-duplicated. Each tap opens the jump URL when a context exists and
            // sends one event.
            override fun onGameClicked(position: Int, gameItem: GameListItem) {
                context?.let {
                    WanUtil.openJump(
                        it,
                        StringResolver.decode(""),
                        gameItem.jumpUrl,
                        ""
                    )
                }

                AnalyticsEvent.Builder(StringResolver.decode("")).run {
                    putString(StringResolver.decode(""), StringResolver.decode(""))
                    putString(StringResolver.decode(""), StringResolver.decode(""))
                    putString(StringResolver.decode(""), gameItem.elementName)
                    putString(StringResolver.decode(""), gameItem.elementContent)
                    putInt(StringResolver.decode(""), gameItem.contentId)
                    putLong(StringResolver.decode(""), gameItem.contentType)
                    putString(StringResolver.decode(""), gameItem.contentName)
                    track()
                }
            }
        }))
        gameList237HeaderAdapter.addItemProvider(GameListPlaceholderProvider())

        gameListV2Adapter.addItemProvider(
            GameListV2Style1Provider(object : GameListCallback {
                override fun onMoreClick(dataType: Int) {
                    onMoreClick(2, dataType)
                }

                override fun onItemClick(position: Int, gameItem: GameV2Bean) {
                    onItemClick(2, position, gameItem)
                }

                override fun onItemExposure(position: Int, gameItem: GameV2Bean) {
                    onItemExposure(2, position, gameItem)
                }
            })
        )

        gameListV2Adapter.addItemProvider(
            GameList237V2Style2Provider(object : GameListCallback {
                override fun onMoreClick(dataType: Int) {
                    onMoreClick(3, dataType)
                }

                override fun onItemClick(position: Int, gameItem: GameV2Bean) {
                    onItemClick(3, position, gameItem)
                }

                override fun onItemExposure(position: Int, gameItem: GameV2Bean) {
                    onItemExposure(3, position, gameItem)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2Style3Provider(object : GameListCallback {
                override fun onMoreClick(dataType: Int) {
                    onMoreClick(4, dataType)
                }

                override fun onItemClick(position: Int, gameItem: GameV2Bean) {
                    onItemClick(4, position, gameItem)
                }

                override fun onItemExposure(position: Int, gameItem: GameV2Bean) {
                    onItemExposure(4, position, gameItem)
                }

            })
        )
        gameListV2Adapter.addItemProvider(
            GameList237V2Style4Provider(object : GameListCallback {
                override fun onMoreClick(dataType: Int) {
                    onMoreClick(5, dataType)
                }

                override fun onItemClick(position: Int, gameItem: GameV2Bean) {
                    onItemClick(5, position, gameItem)
                }

                override fun onItemExposure(position: Int, gameItem: GameV2Bean) {
                    onItemExposure(5, position, gameItem)
                }
            })
        )
        gameListV2Adapter.addItemProvider(GameListV2ClassificationItemProvider(object :
            GameListV2ClassificationItemProvider.ClassificationCallback {
            override fun onItemClick(
                position: Int,
                gameItem: GameV2Bean,
                classificationBean: GameV2CategoryAreaBean
            ) {
                onItemClick(7, position, gameItem, classificationBean)
            }

            override fun onItemExposed(
                position: Int,
                gameItem: GameV2Bean,
                classificationBean: GameV2CategoryAreaBean
            ) {
                onItemExposure(7, position, gameItem, classificationBean)
            }

            override fun onMoreClick2Classification(classificationBean: GameV2CategoryAreaBean) {
                this@GameList237Fragment.onMoreClick2Classification(classificationBean)
            }
        }))
        // Style5 "more" clicks and exposures are empty here; exposure for these rows is reported
        // by the adapter's onGameExposure under module 9.
        gameListV2Adapter.addItemProvider(GameListV2Style5Provider(object : GameListCallback {
            override fun onMoreClick(dataType: Int) {
            }

            override fun onItemClick(position: Int, gameItem: GameV2Bean) {
                onItemClick(9, position, gameItem)
            }

            override fun onItemExposure(position: Int, gameItem: GameV2Bean) {
            }
        }))
    }

    /**
     * Type 5 banners with a game are reported through onItemExposure under module 1 keyed by
     * prdId. Type 6 banners with a jump item are keyed by module 1 plus elementName. Any other
     * banner is not reported.
     */
    private fun onBannerItemExposure(
        position: Int,
        bannerItem: BannerItem
    ) {
        if (bannerItem.type == 5 && bannerItem.game != null) {
            onItemExposure(1, position, bannerItem.game)
        } else if (bannerItem.type == 6 && bannerItem.jumpItem != null) {
            val jumpItem = bannerItem.jumpItem
            val cacheKey = ExposureKey(
                1,
                jumpItem.elementName
            )
            if (!itemExposure.contains(cacheKey)) {
                AnalyticsEvent.Builder(StringResolver.decode("")).run {
                    putString(StringResolver.decode(""), StringResolver.decode(""))
                    putString(StringResolver.decode(""), modular(1))
                    putString(StringResolver.decode(""), jumpItem.elementContent)
                    putString(StringResolver.decode(""), jumpItem.elementName)
                    putString(StringResolver.decode(""), jumpItem.elementContent)
                    putInt(StringResolver.decode(""), jumpItem.contentId)
                    putLong(StringResolver.decode(""), jumpItem.contentType)
                    putString(StringResolver.decode(""), jumpItem.contentName)
                    track()
                }
                itemExposure.add(cacheKey)
            }
        }
    }

    /**
     * 游戏点击事件上报逻辑
     */
    private fun onItemClick(
        dataType: Int,
        position: Int,
        gameItem: GameV2Bean,
        classificationBean: GameV2CategoryAreaBean? = null
    ) {
        // The game is recorded in GameNavigator, with the from-game-list flag set, before the
        // click event is sent.
        GameNavigator.getInstance().setCurrentGame(gameItem.prdId, gameItem.productName)
        GameNavigator.getInstance().setFromGameList(true)

        val moduleName = modular(dataType, classificationBean)

        // Picture fields depend on the module. Example: dataType 4 reports bannerPictureId and
        // bannerPictureName, dataType 1 the rotating picture, 9 the game-level picture, and every
        // other code the icon.
        val contentId: Int = when (dataType) {
            1 -> {
                gameItem.rotatingPictureId
            }

            4 -> {
                gameItem.bannerPictureId
            }

            9 -> {
                gameItem.gameLevelPictureId
            }

            else -> {
                gameItem.iconPictureId
            }
        }
        val contentName: String = when (dataType) {
            1 -> {
                gameItem.rotatingPictureName
            }

            4 -> {
                gameItem.bannerPictureName
            }

            9 -> {
                gameItem.gameLevelPictureName
            }

            else -> {
                gameItem.iconPictureName
            }
        }

        AnalyticsEvent.Builder(StringResolver.decode("")).run {
            putString(StringResolver.decode(""), StringResolver.decode(""))
            putString(StringResolver.decode(""), StringResolver.decode(""))
            putString(StringResolver.decode(""), moduleName)
            putString(StringResolver.decode(""), gameItem.prdId)
            putString(StringResolver.decode(""), gameItem.productName)
            putInt(StringResolver.decode(""), contentId)
            putString(StringResolver.decode(""), contentName)
            track()
        }
    }

    /**
     * 游戏展示上报逻辑，同一游戏只上报一次
     * @param dataType 模块种类
     * @param position 该模块内部索引位置下标
     * @param gameItem 游戏实体
     */
    private fun onItemExposure(
        dataType: Int,
        position: Int,
        gameItem: GameV2Bean,
        classificationBean: GameV2CategoryAreaBean? = null
    ) {
        // The key includes the classification id, so the same game shown in two classifications
        // gives keys that differ in categoryType and is reported in each.
        val cacheKey = ExposureKey(dataType, gameItem.prdId, classificationBean?.id)
        if (itemExposure.contains(cacheKey)) {
            return
        }

        val moduleName = modular(dataType, classificationBean)
        val contentId: Int = when (dataType) {
            1 -> {
                gameItem.rotatingPictureId
            }

            4 -> {
                gameItem.bannerPictureId
            }

            9 -> {
                gameItem.gameLevelPictureId
            }

            else -> {
                gameItem.iconPictureId
            }
        }
        val contentName: String = when (dataType) {
            1 -> {
                gameItem.rotatingPictureName
            }

            4 -> {
                gameItem.bannerPictureName
            }

            9 -> {
                gameItem.gameLevelPictureName
            }

            else -> {
                gameItem.iconPictureName
            }
        }

        AnalyticsEvent.Builder(StringResolver.decode("")).run {
            putString(StringResolver.decode(""), StringResolver.decode(""))
            putString(StringResolver.decode(""), moduleName)
            putString(StringResolver.decode(""), gameItem.productName)
            putString(StringResolver.decode(""), gameItem.prdId)
            putString(StringResolver.decode(""), gameItem.productName)
            putInt(StringResolver.decode(""), contentId)
            putString(StringResolver.decode(""), contentName)
            track()
        }

        // The key is added only after the event is tracked, so an exception while building the
        // event leaves the item eligible for another report.
        itemExposure.add(cacheKey)
    }

    /**
     * 列表更多跳转
     */
    private fun onMoreClick(dataType: Int, defaultDataType: Int) {
        val moduleName = modular(dataType)

        context?.let {
            GameListMoreActivity.start(it, defaultDataType, StringResolver.decode(""), moduleName)
        }

        // Module 6 still opens the more page but sends no click event.
        if (dataType != 6) {
            AnalyticsEvent.Builder(StringResolver.decode("")).run {
                putString(StringResolver.decode(""), StringResolver.decode(""))
                putString(StringResolver.decode(""), StringResolver.decode(""))
                putString(StringResolver.decode(""), moduleName)
                track()
            }
        }
    }

    /**
     * 跳转分类页
     */
    private fun onMoreClick2Classification(classificationBean: GameV2CategoryAreaBean) {
        // Returns without starting anything when the fragment has no context.
        GameClassificationActivity.start(
            context ?: return,
            classificationBean.id,
            StringResolver.decode(""),
            classificationBean.name
        )
    }

    /**
     * 首次刷新列表后的处理
     */
    private fun afterRefreshGameList() {
        // Without an activity the method returns before clearing mIsFirstLoad, so the next header
        // update tries again.
        if (activity == null) {
            return
        }
        val homeVm = HomeVm.get(activity)
        if (mIsFirstLoad) {
            homeVm.coldStartBallV2(
                arguments?.getBoolean(StringResolver.decode(""), false) == true,
                arguments?.getString(StringResolver.decode(""))
            )
            mIsFirstLoad = false
        }
    }

    private fun updateToolbarColor(scrollOffset: Int) {
        val color = Color.parseColor(StringResolver.decode(""))

        if (toolbarGradientH == 0) {
            return
        }
        // Example: with toolbarGradientH 60 px and offset 30, rate is 0.5, so the second gradient
        // and the title image are both at half alpha and the background is halfway from startColor
        // to white. Past 60 px the toolbar is solid white and the search box takes the parsed
        // colour.
        val rate = scrollOffset.toFloat() / toolbarGradientH

        if (rate > 1F) {
            binding.bgGradientView2.alpha = 0F
            binding.gameTitleImg2.alpha = 1F
            binding.bgGradientView.setBackgroundColor(Color.WHITE)
            binding.bgSearch.setColor(color)
        } else {
            binding.bgGradientView2.alpha = 1 - rate
            binding.gameTitleImg2.alpha = rate
            // ArgbEvaluator.evaluate returns Any, so the result is cast to Int with white as the
            // fallback.
            val evaluate = ArgbEvaluator().evaluate(rate, startColor, Color.WHITE)

            binding.bgGradientView.setBackgroundColor(evaluate as? Int ?: Color.WHITE)
            binding.bgSearch.setColor(Color.WHITE)
        }
    }

    private fun goSearch() {
        context?.let {
            // The search box is the shared element of the scene transition into the search page,
            // which receives the current hot keyword.
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), binding.bgSearch, StringResolver.decode("")
            ).toBundle()
            JointGameSearchActivity.start(it, currentBannerHotKeyword, bundle)
        }
    }

    private fun onSelectBanner2UpdateToolbarColor(bannerItem: BannerItem) {
        // Color.parseColor throws IllegalArgumentException if bgColor is not a colour string it
        // accepts. The toolbar is then redrawn at the current scroll offset with the new start
        // colour.
        startColor = Color.parseColor(bannerItem.bgColor)
        updateToolbarColor(appBarLayoutVerticalOffset)
        binding.bgGradientView2.setStartColor(startColor)
    }

    /**
     * A classification, when given, overrides the module code and its name is returned. Codes
     * without a branch, such as 7 with no classification, give an empty string.
     */
    private fun modular(type: Int, classificationBean: GameV2CategoryAreaBean? = null): String {
        if (classificationBean != null) {
            return classificationBean.name
        }
        return when (type) {
            0 -> {
                StringResolver.decode("")
            }

            1 -> {
                StringResolver.decode("")
            }

            2 -> {
                StringResolver.decode("")
            }

            3 -> {
                StringResolver.decode("")
            }

            4 -> {
                StringResolver.decode("")
            }

            5 -> {
                StringResolver.decode("")
            }

            6 -> {
                StringResolver.decode("")
            }

            8 -> {
                StringResolver.decode("")
            }

            9 -> {
                StringResolver.decode("")
            }

            11 -> {
                StringResolver.decode("")
            }

            else -> ""
        }
    }

    /**
     * Key for exposure de-duplication. keyword holds a prdId or an element name depending on the
     * module, and categoryType holds a classification id when there is one.
     */
    data class ExposureKey(
        val type: Int,
        val keyword: String,
        val categoryType: Int? = null
    ) {
        /**
         * When this key's categoryType is null only type and keyword are compared; otherwise all
         * three must be equal.
         */
        override fun equals(other: Any?): Boolean {
            return when (other) {
                is ExposureKey -> {
                    if (categoryType == null) {
                        type == other.type && keyword == other.keyword
                    } else {
                        type == other.type && keyword == other.keyword && categoryType == other.categoryType
                    }
                }

                else -> false
            }
        }
    }
}
