/*
 * Shows a screen of game categories as tabs over a swipeable pager, with one fragment per
 * category. initView wires the pager, the tab mediator and the view model observer.
 * requestCategory asks the view model for categories, and the result comes back through
 * categoryLiveData into refreshCategoryInfo. That method rebuilds the fragments and tabs,
 * preselects the tab whose type matches the launch extra, and sends one analytics event per list
 * received. Tab styling always goes through updateTab.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.AbstractActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.LayoutGameListV2TabItemBinding
import com.daltatix.yhyyb.databinding.PageGameListV2MoreBinding
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import unnamed.AnalyticsEvents
import unnamed.HiddenColor
import unnamed.StringDecoder

/**
 * 游戏列表更多页面
 */
class GameListMoreActivity : AbstractActivity<PageGameListV2MoreBinding>() {

    companion object {

        /**
         *  from 页面来源
         *  fromId 进入来源的位置
         *  type 默认切换到哪个
         */
        fun start(context: Context, type: Int, from: String, fromId: String) {
            // The three extras put here are read back in refreshCategoryInfo; the type is read as
            // an Int with -1 as the default.
            val intent = Intent(context, GameListMoreActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), from)
            intent.putExtra(StringDecoder.decode(""), fromId)
            intent.putExtra(StringDecoder.decode(""), type)
            context.startActivity(intent)
        }

    }

    /**
     * Lets onResume skip the first call, so its refresh runs only when the user comes back to this
     * screen.
     */
    private var isFirstResume = true

    private val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Holds the latest category list. The tab configuration strategy reads it by position, so it
     * must be filled before the mediator is attached.
     */
    private var tabs = mutableListOf<GameV2CategoryBean>()

    /**
     * Assigned in initView. refreshCategoryInfo calls detach and attach on it, so initView must
     * run before any category list arrives.
     */
    private lateinit var mediator: TabLayoutMediator


    private val gameListMoreVM: GameListMoreVM by lazy {
        ViewModelProvider(this)[GameListMoreVM::class.java]
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        requestCategory()
    }

    override fun initView() {
        binding.vpCategory.adapter = adapter
        // Keeps two pages on each side of the current one alive while the user swipes.
        binding.vpCategory.offscreenPageLimit = 2
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.statusLayout.setEmptyRetryListener {
            requestCategory()
        }
        mediator = TabLayoutMediator(
            binding.tbCategory,
            binding.vpCategory,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                if (position < tabs.size) {
                    val customLayout = LayoutInflater.from(this)
                        .inflate(R.layout.layout_game_list_v2_tab_item, null)
                    val tabBinding = LayoutGameListV2TabItemBinding.bind(customLayout)
                    tabBinding.tvTabItem.text = tabs[position].name
                    customLayout.setTag(position)
                    tab.customView = customLayout
                    // Styles tab 0 as selected, matching the pager's default page right after
                    // attach.
                    updateTab(tab, position == 0)
                }
            })
        binding.tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTab(tab, true)
                showTabEvent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Registered after the mediator is assigned, so refreshCategoryInfo never finds it
        // uninitialised.
        gameListMoreVM.categoryLiveData.observe(this) {
            refreshCategoryInfo(it)
        }
    }

    private fun refreshCategoryInfo(list: List<GameV2CategoryBean>) {
        tabs.clear()
        tabs.addAll(list)
        if (list.isEmpty()) {
            binding.statusLayout.showEmpty()
        } else {
            binding.statusLayout.showLastChild()
        }
        // Detaching before the fragment list is replaced and attaching afterwards makes the
        // mediator rebuild every tab from the new tabs list.
        mediator.detach()
        adapter.setFragmentList(list.map {
            // Categories with type 10 get the outside-jump fragment; every other type gets the
            // regular list fragment.
            if (it.type == 10) {
                GameListMoreOutsideJumpFragment().also { fragment ->
                    fragment.categoryBean = it
                }
            } else {
                GameListMoreFragment().also { fragment ->
                    fragment.categoryBean = it
                }
            }
        }).notifyDataSetChanged()
        mediator.attach()

        // Example: with a type extra of 3 and category types [1, 3, 10], index 1 is selected
        // without animation and its name is reported. With no extra (-1) and no category of type
        // -1, the pager stays on the first page and gameName is empty.
        val gameType = intent.getIntExtra(StringDecoder.decode(""), -1)
        val selectedIndex = tabs.indexOfFirst {
            it.type == gameType
        }
        val gameName = if (selectedIndex >= 0) {
            // 有需要默认需要显示的内容
            binding.vpCategory.setCurrentItem(selectedIndex, false)
            tabs[selectedIndex].name
        } else {
            ""
        }
        val from = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val fromId = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // Sent on every list delivery, including empty lists and retries. fromId is added only
        // when it is not empty.
        AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), from)
            .putString(StringDecoder.decode(""), gameName).apply {
                if (fromId.isNotEmpty()) {
                    putString(StringDecoder.decode(""), fromId)
                }
            }.send()
    }


    private fun requestCategory() {
        // The loading state is shown first; refreshCategoryInfo later replaces it with the empty
        // or content state.
        binding.statusLayout.showLoading()
        gameListMoreVM.requestCategory()
    }

    private fun showTabEvent() {
        try {
            // Returns early when the current index is past the adapter's count. Any exception
            // below is printed and swallowed, so a tab change never crashes the screen.
            if (binding.vpCategory.currentItem >= adapter.itemCount) {
                return
            }
            val item = adapter.createFragment(binding.vpCategory.currentItem)
            if (item is GameListMoreFragment) {
                item.recordShowEvent()
            } else if (item is GameListMoreOutsideJumpFragment) {
                item.recordShowEvent()
                item.refreshGoodGameQuickBuckArea()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTab(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view are left unstyled.
        val tabView = tab.customView ?: return
        val tabItem = LayoutGameListV2TabItemBinding.bind(tabView)
        // 线隐藏/显示
        tabItem.vTabItem.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        // A selected tab uses 18 bold text; an unselected tab uses 16 normal text.
        tabItem.tvTabItem.textSize = if (isSelected) {
            18f
        } else {
            16f
        }
        tabItem.tvTabItem.typeface = Typeface.defaultFromStyle(if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        // 选中字体颜色变化
        tabItem.tvTabItem.setTextColor(HiddenColor.parse(if (isSelected) StringDecoder.decode("") else StringDecoder.decode("")))

    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        try {
            // Uses the same bounds check and exception handling as showTabEvent.
            if (binding.vpCategory.currentItem >= adapter.itemCount) {
                return
            }
            val item = adapter.createFragment(binding.vpCategory.currentItem)
            if (item is GameListMoreOutsideJumpFragment) {
                item.refreshGoodGameQuickBuckArea()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameListV2MoreBinding {
        // Inflated without attaching to the container.
        val binding =
            PageGameListV2MoreBinding.inflate(inflater, container,false)
        return binding;
    }
}
