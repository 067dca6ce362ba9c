/*
 * Shows game categories as tabs over a ViewPager2, one child page per category, and shows the back
 * button and search entry only when not on the home page. Category data comes from an
 * activity-scoped ViewModel's LiveData. Each emission replaces the tab list, rebuilds the
 * adapter's fragments while the TabLayoutMediator is detached, then reattaches it so the tabs are
 * regenerated. The first request is sent lazily, and the empty-state retry sends it again. After
 * each load the pager jumps to the category whose id came in the arguments, and off the home page
 * an analytics event naming that category is sent.
 */
package com.daltatix.yhyyb.home.classification

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.ViewPagerLazyFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameListV2TabItemBinding
import com.daltatix.yhyyb.databinding.PageGameClassificationBinding
import com.daltatix.yhyyb.home.search.GameSearchActivity
import com.daltatix.yhyyb.views.ViewPagerFragmentAdapter
import unnamed.AnalyticsEvents
import unnamed.ClassificationTab
import unnamed.HiddenColor
import unnamed.StringDecoder

class GameClassificationFragment(private val isHomePage: Boolean = true) :
    ViewPagerLazyFragment<PageGameClassificationBinding>() {
    /**
     * Scoped to the activity, so fragments of the same activity share this ViewModel instance; it
     * is lazy because requireActivity() throws before the fragment is attached.
     */
    private val classificationViewModel: GameClassificationViewModel by lazy {
        ViewModelProvider(requireActivity())[GameClassificationViewModel::class.java]
    }
    private val vpAdapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Holds the last emitted category list. The tab configurer and the analytics code index into
     * it, so it must be refilled before mediator.attach() runs.
     */
    private val tabs: MutableList<ClassificationTab> = ArrayList()
    /**
     * Assigned in initView, which must run before the LiveData observer fires, because the
     * observer calls detach and attach on it.
     */
    private lateinit var mediator: TabLayoutMediator

    override fun initView() {
        binding.vp2Classification.apply {
            offscreenPageLimit = 1
            adapter = vpAdapter
        }
        if (isHomePage) {
            binding.ivBack.visibility = View.GONE
            binding.bgSearch.visibility = View.GONE
            binding.ivSearch.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.tvSearchTips.visibility = View.GONE
            binding.ivGameClassification1.visibility = View.VISIBLE
        } else {
            binding.ivBack.visibility = View.VISIBLE
            binding.bgSearch.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.tvSearchTips.visibility = View.VISIBLE
            binding.ivGameClassification1.visibility = View.GONE
            binding.ivBack.setOnClickListener {
                activity?.finish()
            }
        }
        binding.statusLayout.setEmptyRetryListener {
            requestCategoryList()
        }
        binding.bgSearch.setOnClickListener {
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), binding.bgSearch, StringDecoder.decode(""))
            GameSearchActivity.start(requireContext(), options.toBundle())
        }
        mediator = TabLayoutMediator(
            binding.tbClassification,
            binding.vp2Classification
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < tabs.size) {
                val tabView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.layout_game_list_v2_tab_item, null)
                val tabItemBinding = LayoutGameListV2TabItemBinding.bind(tabView)
                tabItemBinding.tvTabItem.text = tabs[position].classification().name
                // The position is stored on the view as its tag.
                tabView.tag = position
                tab.customView = tabView
                updateTab(tab, position == 0)
            }
        }

        // Keeps each custom tab view's styling in step with selection; reselecting a tab changes
        // nothing.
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
        classificationViewModel.classificationLiveData.observe(this) {
            tabs.clear()
            tabs.addAll(it)
            // An empty list shows the empty state, whose retry listener requests the list again.
            if (it.isEmpty()) {
                binding.statusLayout.showEmpty()
            } else {
                binding.statusLayout.showLastChild()
            }
            // Detaching stops the mediator from reacting to the adapter change. attach() then
            // repopulates the tabs, one per new page, from the refreshed tabs list.
            mediator.detach()
            vpAdapter.setFragmentList(it.map { fragment ->
                // Classification id 10 is shown as an outside-jump page
                val tmpFragment = if (fragment.classification().id == 10) {
                    GameClassificationOutsideJumpFragment(isHomePage).apply {
                        classificationBean = fragment.classification()
                    }
                } else {
                    GameClassificationListFragment(isHomePage).apply {
                        classificationBean = fragment.classification()
                    }
                }
                tmpFragment
            })
            vpAdapter.notifyDataSetChanged()
            mediator.attach()
            // Falls back to -1 when there are no arguments or the key is missing. For example,
            // with id 7 and tab ids [3, 7, 10], the loop finds position 1 and the pager jumps
            // there without animation.
            val id = arguments?.getInt(StringDecoder.decode(""), -1) ?: -1
            var position = -1
            for (index in tabs.indices) {
                if (tabs[index].classification().id == id) {
                    position = index
                    break
                }
            }
            // Stays empty when no tab matches, so the event below then carries an empty category
            // name.
            var classificationName: String = ""
            if (position >= 0) {
                binding.vp2Classification.setCurrentItem(position, false)
                classificationName = tabs[position].classification().name
            }
            if (!isHomePage) {
                // Missing argument values become empty strings, and the jump page value is added
                // to the event only when it is non-empty.
                val jumpType = arguments?.getString(StringDecoder.decode("")) ?: ""
                val jumpPage = arguments?.getString(StringDecoder.decode("")) ?: ""
                val eventBuilder = AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), jumpType)
                    .putString(StringDecoder.decode(""), classificationName)
                if (jumpPage.isNotEmpty()) {
                    eventBuilder.putString(StringDecoder.decode(""), jumpPage)
                }
                eventBuilder.send()
            }
        }
    }

    override fun initData() {
    }

    /**
     * Categories load here on first lazy init, because initData does nothing.
     */
    override fun lazyInitData() {
        super.lazyInitData()
        requestCategoryList()
    }

    private fun requestCategoryList() {
        // The loading state shows until the observer switches it to the empty or content state.
        binding.statusLayout.showLoading()
        classificationViewModel.requestCategoryList()
    }

    /**
     * Selected tabs show the indicator view with 18sp bold text. Unselected tabs hide it as
     * INVISIBLE, which keeps its space, and use 16sp normal text. Tabs without a custom view are
     * left unchanged.
     */
    private fun updateTab(tab: TabLayout.Tab, select: Boolean) {
        tab.customView?.let {
            val tabViewHolder = LayoutGameListV2TabItemBinding.bind(it)
            tabViewHolder.vTabItem.visibility = if (select) View.VISIBLE else View.INVISIBLE
            tabViewHolder.tvTabItem.textSize = if (select) {
                18f
            } else {
                16f
            }
            tabViewHolder.tvTabItem.typeface = Typeface.defaultFromStyle(if (select) Typeface.BOLD else Typeface.NORMAL)
            tabViewHolder.tvTabItem.setTextColor(HiddenColor.parse(if (select) StringDecoder.decode("") else StringDecoder.decode("")))
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameClassificationBinding {
        return PageGameClassificationBinding.inflate(inflater, container, false)
    }
}
