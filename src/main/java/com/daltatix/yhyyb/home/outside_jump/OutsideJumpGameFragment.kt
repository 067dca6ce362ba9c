/*
 * Shows a game-category screen: a tab strip over a pager with one list page per category, a
 * vertical banner of hot search keywords, and the guild entry points (a "mine" icon or a floating
 * action button, plus overlays for recommendation, guide and audit results). lazyInitData fires
 * the first requests on a ViewModel shared with the host activity. The answers come back through
 * the LiveData observers registered in initView, which build the tabs and pages, fill the banner
 * and switch the guild views. Two fields carry state between callbacks: currentBannerHotKeyword,
 * written by the banner and search-info callbacks and read by go2Search, and guildsRecommendView,
 * which is non-null only while the recommendation overlay is up. EventBus registration is tied to
 * the view lifecycle, so config events can touch the binding.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutOutsideJumpGameTabItemBinding
import com.daltatix.yhyyb.databinding.PageOutsideJumpGameBinding
import com.daltatix.yhyyb.home.game_list_v2.SearchGameHotKeyBanner
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsApplyAuditResultView
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsExplanationsTipsDialog
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsFloatingActionButton
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsGuideView
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsJoinTipsDialog
import com.daltatix.yhyyb.home.outside_jump.guilds.GuildsRecommendView
import com.daltatix.yhyyb.home.outside_jump.guilds.search.OutsideGameGuildsSearchActivity
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameSearchActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AppStartupManager
import unnamed.DimenUtils
import unnamed.AdLogger
import unnamed.AppConfigEvent
import unnamed.GuildItem
import unnamed.HiddenColor
import unnamed.StringDecoder

/**
 * Description:外跳游戏 Fragment
 */
class OutsideJumpGameFragment : ViewPagerLazyFragment<PageOutsideJumpGameBinding>() {

    /**
     * Scoped to the host activity rather than to this fragment, so the same instance and its data
     * survive this fragment's view being recreated.
     */
    private val outsideJumpGameViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideJumpGameViewModel::class.java)
    }
    private val outsideJumpGameRecentlyPlayAdapter by lazy {
        OutsideJumpGameRecentlyPlayAdapter()
    }
    private val outsideJumpGameClassificationAdapter by lazy {
        OutsideJumpGameClassificationAdapter()
    }
    /**
     * Holds one OutsideJumpGameListFragment per category; its list is replaced each time the
     * category list arrives.
     */
    private val vpAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Starts with no items; its keywords are supplied later through searchBanner.setDatas in the
     * search-info observer.
     */
    private val searchHotKeyBanner by lazy { SearchGameHotKeyBanner(emptyList()) }

    /**
     * Keyword handed to the search screen. It stays empty until search info arrives, then follows
     * the banner page currently shown.
     */
    private var currentBannerHotKeyword: String = ""

    /**
     * Non-null only while the recommendation overlay is shown; the observer uses this to avoid
     * stacking a second overlay, and onDismiss resets it.
     */
    private var guildsRecommendView: GuildsRecommendView? = null

    /**
     * Uses bgSearch as the shared element of the scene transition; does nothing once the fragment
     * is detached and has no context.
     */
    private fun go2Search() {
        context?.let { ctx ->
            val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                binding.bgSearch,
                StringDecoder.decode("")
            )
            OutsideGameSearchActivity.start(ctx, currentBannerHotKeyword, compat.toBundle())
        }
    }

    /**
     * The text comes from the loaded guild config and is empty if the config has not arrived yet.
     * "Create" goes through the allow-create check, while "join" opens guild search with no
     * preset.
     */
    private fun showGuildsExplanationsTips() {
        val ctx = this.context ?: return
        val content = outsideJumpGameViewModel.guildsConfigInfo?.content.orEmpty()
        GuildsExplanationsTipsDialog.show(ctx, content, object : GuildsExplanationsTipsDialog.Callback {
            override fun onCreateClick() {
                showGuildsJoinTips()
            }

            override fun onJoinClick() {
                OutsideGameGuildsSearchActivity.start(ctx, null)
            }
        })
    }

    /**
     * Only issues the request; the screen reacts in the allowCreateGuildsLiveData and
     * disAllowCreateGuildsLiveData observers below.
     */
    private fun showGuildsJoinTips() {
        outsideJumpGameViewModel.guildsAllowCreate()
    }

    /**
     * Tabs without a custom view are skipped. The underline uses INVISIBLE instead of GONE, so it
     * keeps its space and the label does not shift when the selection moves; the selected label is
     * bold and white.
     */
    private fun updateTab(tab: TabLayout.Tab, isSelect: Boolean) {
        val view = tab.customView ?: return
        val itemBinding = LayoutOutsideJumpGameTabItemBinding.bind(view)
        itemBinding.vTabItem.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
        itemBinding.tvTabItem.typeface = Typeface.defaultFromStyle(if (isSelect) Typeface.BOLD else Typeface.NORMAL)
        itemBinding.tvTabItem.setTextColor(if (isSelect) Color.WHITE else HiddenColor.parse(StringDecoder.decode("")))
    }

    override fun initView() {
        // Only selection changes restyle tabs; reselecting the current tab has no effect.
        binding.tbClassification.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })

        // Keeps one page on each side of the current category alive, so neighbouring lists are not
        // rebuilt on every swipe.
        binding.vp2Classification.offscreenPageLimit = 1
        binding.vp2Classification.adapter = vpAdapter

        // Debounced so repeated taps open one page. Nothing happens until the user's own guild has
        // been loaded; then its detail page opens by id and an event is logged.
        ClickUtils.applySingleDebouncing(binding.ivMineGuilds) { v ->
            context ?: return@applySingleDebouncing
            val guildsInfo = outsideJumpGameViewModel.mineGuildsInfo
            if (guildsInfo != null) {
                WanUtil.openDetailPage(
                    requireContext(),
                    StringDecoder.decode(""),
                    guildsInfo.id
                )
                AdLogger.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .send()
            }
        }

        // The three sub-actions map to the create check, the guild explanation dialog and the
        // guild search screen.
        binding.guildsFloatingActionButton.callback = object : GuildsFloatingActionButton.ActionCallback {
            override fun onSubAction1Click() {
                showGuildsJoinTips()
            }

            override fun onSubAction2Click() {
                showGuildsExplanationsTips()
            }

            override fun onSubAction3Click() {
                context?.let {
                    OutsideGameGuildsSearchActivity.start(it, null)
                }
                return
            }
        }

        ClickUtils.applySingleDebouncing(binding.bgSearch) {
            go2Search()
        }
        // The banner auto-scrolls vertically every 3000 ms with swiping disabled, so only autoplay
        // changes the page, and a tap on any item opens search. The cast requires the host to be a
        // FragmentActivity.
        binding.searchBanner
            .addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(searchHotKeyBanner)
            .setOrientation(Banner.VERTICAL)
            .setLoopTime(3000L)
            .setUserInputEnabled(false)
            .setIntercept(false)
            .setStartPosition(0)
            .setOnBannerListener { _, pos ->
                go2Search()
            }
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Positions outside the current data are ignored, so the keyword always names an
                // existing item; the cast holds because setDatas is fed the keyword strings.
                override fun onPageSelected(position: Int) {
                    if (position in 0 until searchHotKeyBanner.itemCount){
                        val keyword = searchHotKeyBanner.getData(position) as String
                        currentBannerHotKeyword = keyword
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

        // The link comes from the first config banner that passes isTypeTwo. Tapping does nothing
        // if the config is missing or no banner matches, and onMessageEvent hides the icon in that
        // case.
        binding.ivPersonRankEnter.setOnClickListener { v ->
            context ?: return@setOnClickListener
            val url = AppStartupManager.getInstance().config
                ?.banners?.firstOrNull { it.isTypeTwo() }
                ?.linkUrl
            if (url != null) {
                WanUtil.openUrlWithParams(
                    requireContext(),
                    url,
                    StringDecoder.decode("")
                )
            }
        }

        // Every recently played item opens the same game page; the position is not used.
        outsideJumpGameRecentlyPlayAdapter.setOnItemClickListener { adapter, view, position ->
            context ?: return@setOnItemClickListener
            WanUtil.openGamePage(
                requireContext(),
                StringDecoder.decode("")
            )
        }
        // The page changes only when setSelected reports success. It jumps without animation, so
        // the pages in between are not scrolled through.
        outsideJumpGameClassificationAdapter.setOnItemClickListener { adapter, view, position ->
            if (outsideJumpGameClassificationAdapter.setSelected(position)) {
                binding.vp2Classification.setCurrentItem(position, false)
            }
        }

        // A null or empty list shows the empty state and skips the hot-keyword request, which
        // leaves the banner without data. A non-empty list replaces the loading view with the
        // content and builds the tabs and pages.
        outsideJumpGameViewModel.outsideJumpClassifyListLiveData.observe(this) {
            val list = it?.items.orEmpty()
            if (list.isNotEmpty()) {
                binding.statusLayout.showLastChild()
                // 加载 tab
                TabLayoutMediator(binding.tbClassification, binding.vp2Classification) { tab, position ->
                    if (position < list.size) {
                        // Inflated without a parent because the tab takes ownership of the view
                        // when it becomes the custom view.
                        val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_outside_jump_game_tab_item, null)
                        val itemBinding = LayoutOutsideJumpGameTabItemBinding.bind(itemView)
                        itemBinding.tvTabItem.text = list[position].name
                        itemView.tag = position
                        tab.customView = itemView
                        // Only position 0 is styled as selected at creation, which matches the
                        // setCurrentItem(0) call after the pages are loaded.
                        updateTab(tab, isSelect = position == 0)
                    }
                }.attach()
                // 加载 vp
                val vpFragmentList = list.map {
                    // Fresh fragments are created on every emission, each given its category
                    // before the adapter is notified.
                    OutsideJumpGameListFragment().apply {
                        classificationBean = it
                    }
                }
                vpAdapter.setFragmentList(vpFragmentList)
                    .notifyDataSetChanged()
                binding.vp2Classification.setCurrentItem(0, false)
                // 加载热搜词
                outsideJumpGameViewModel.requestSearchInfo()
            } else {
                binding.statusLayout.showEmpty()
            }
        }
        // Forwards the child lists' scroll state so the floating button can react to scrolling.
        outsideJumpGameViewModel.listScrollStateChangeLiveData.observe(this) {
            binding.guildsFloatingActionButton.setState(it)
        }
        // The "mine" icon and the floating button are mutually exclusive: a loaded guild shows the
        // icon, and no guild shows the button.
        outsideJumpGameViewModel.mineGuildsInfoLiveData.observe(this) {
            if (it != null) {
                binding.ivMineGuilds.visibility = View.VISIBLE
                binding.guildsFloatingActionButton.visibility = View.GONE
            } else {
                binding.ivMineGuilds.visibility = View.GONE
                binding.guildsFloatingActionButton.visibility = View.VISIBLE
            }
        }
        // With items [a, b, c], the keyword becomes a at once and the banner cycles a, b, c, with
        // onPageSelected keeping the keyword in step. An empty list clears the banner but keeps
        // the previous keyword.
        outsideJumpGameViewModel.gameSearchInfoLiveData.observe(this) { dt ->
            if (dt.items.isNotEmpty()) {
                val keyword = dt.items.firstOrNull()?.keyword
                currentBannerHotKeyword = keyword ?: "" //默认展示第一个搜索词
            }

            binding.searchBanner.setDatas(dt.items.map { it.keyword })
        }
        // Emissions that arrive while an overlay already exists are ignored here; changes to a
        // visible overlay come through updateGuildsRecommendLiveData instead.
        outsideJumpGameViewModel.guildsRecommendListLiveData.observe(this) {
            //显示推荐公会列表
            if (guildsRecommendView == null) {
                context?.let { ctx ->
                    guildsRecommendView = GuildsRecommendView(ctx).apply {
                        callback = object : GuildsRecommendView.Callback {
                            override fun onJoinClick(item: GuildItem) {
                                outsideJumpGameViewModel.guildsJoin(item, StringDecoder.decode(""))
                            }

                            override fun onItemClick(item: GuildItem) {
                                //打开公会详情
                                WanUtil.openSecondaryDetailPage(
                                    ctx,
                                    StringDecoder.decode(""),
                                    item.info.id
                                )
                            }

                            // Clearing the reference first lets the next recommendation emission
                            // build a new overlay; the ViewModel is told about the dismissal as
                            // well.
                            override fun onDismiss() {
                                guildsRecommendView = null
                                outsideJumpGameViewModel.guildsRecommendDismiss()
                            }
                        }
                    }
                    guildsRecommendView?.show(binding.flDialogContainer, it)
                }
            }
        }
        outsideJumpGameViewModel.updateGuildsRecommendLiveData.observe(this){
            // 更新现存公会的状态
            guildsRecommendView?.updateList(it)
        }
        // Closes the overlay on the ViewModel's request; it does nothing when no overlay is shown.
        outsideJumpGameViewModel.guildsRecommendDismissLiveData.observe(this){
            guildsRecommendView?.dismiss()
        }
        // The guide is shown only for a true value; false is ignored.
        outsideJumpGameViewModel.guildsGuideListLiveData.observe(this) {
            if(it){
                context?.let { ctx ->
                    GuildsGuideView(ctx).show(binding.flDialogContainer)
                }
            }
        }
        // A toast is shown for every result. Status 1 refreshes the overlay with the returned
        // guilds, status 0 opens the joined guild's page and closes the overlay, and any other
        // status only shows the toast.
        outsideJumpGameViewModel.guildsEnterResultLiveData.observe(this) {
            context?.let { ctx ->
                DimenUtils.showToast(ctx, StringDecoder.decode(""))
            }
            if(it.joinResult.status == 1){
                guildsRecommendView?.updateList(it.guilds)
            }else if(it.joinResult.status == 0){
                context?.let { ctx ->
                    WanUtil.openDetailPage(ctx, StringDecoder.decode(""), it.guildId)
                }
                guildsRecommendView?.dismiss()
            }
        }
        // The failure detail carried by the event is appended to the toast text.
        outsideJumpGameViewModel.guildsEnterFailedLiveData.observe(this){
            context?.let { ctx ->
                DimenUtils.showToast(ctx, StringDecoder.decode("") + it)
            }
        }
        // A new view is built for each emission and given a mutable copy of the list. "Confirm"
        // opens the user's guild only if it is loaded, and "reapply" opens guild search.
        outsideJumpGameViewModel.guildsApplyAuditResultLiveData.observe(this) {
            val ctx = this.context ?: return@observe
            GuildsApplyAuditResultView(ctx).apply {
                callback = object : GuildsApplyAuditResultView.AuditCallback {
                    override fun onConfirm() {
                        val guildsInfo = outsideJumpGameViewModel.mineGuildsInfo
                        if (guildsInfo != null) {
                            WanUtil.openDetailPage(ctx, StringDecoder.decode(""), guildsInfo.id)
                        }
                    }

                    override fun onReapply() {
                        OutsideGameGuildsSearchActivity.start(ctx, null)
                    }

                }
            }.show(binding.flDialogContainer, it.toMutableList())
        }
        // A positive create check opens the invite page.
        outsideJumpGameViewModel.allowCreateGuildsLiveData.observe(this) {
            context?.let { ctx ->
                WanUtil.openInvitePage(ctx, StringDecoder.decode(""))
            }
        }
        // A negative check shows the returned tips. Their link reopens the explanation dialog,
        // which leads back into the create check, and closing does nothing.
        outsideJumpGameViewModel.disAllowCreateGuildsLiveData.observe(this) {
            context?.let { ctx ->
                GuildsJoinTipsDialog.show(ctx, it, object : GuildsJoinTipsDialog.Callback {
                    override fun onTipsClick() {
                        showGuildsExplanationsTips()
                    }

                    override fun onClose() {

                    }
                })
            }
        }
    }

    /**
     * Loading is shown before the requests go out; the category observer later replaces it with
     * the content or the empty state.
     */
    override fun lazyInitData() {
        super.lazyInitData()
        binding.statusLayout.showLoading()
        //初始化分类标签
        outsideJumpGameViewModel.requestClassifyList()
        //获取公会说明文案
        outsideJumpGameViewModel.requestGuildsConfig()
        //获取我的公会
        outsideJumpGameViewModel.requestMineGuildsOnLazyInitData()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOutsideJumpGameBinding {
        return PageOutsideJumpGameBinding.inflate(inflater, container, false)
    }

    override fun initData() {


    }

    /**
     * Registration happens before the view exists, and unregistering follows in onDestroyView.
     * This keeps config events from reaching the binding outside the view's lifetime.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event's own payload is not read. The global config is read again, and the rank entry is
     * shown only if some banner passes isTypeTwo; a missing config leaves the visibility
     * unchanged.
     */
    @Subscribe
    fun onMessageEvent(event: AppConfigEvent) {
        val config = AppStartupManager.getInstance().config ?: return
        val hit = config.banners.firstOrNull { it.isTypeTwo() }
        if (hit != null) {
            binding.ivPersonRankEnter.visibility = View.VISIBLE
        } else {
            binding.ivPersonRankEnter.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Refreshes the user's guild on each secondary resume and passes whether a recommendation
     * overlay is currently showing.
     */
    override fun onSecondaryResume() {
        super.onSecondaryResume()
        outsideJumpGameViewModel.requestMineGuildsOnSecondaryResume(guildsRecommendView != null)
    }
}
