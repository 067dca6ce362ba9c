/*
 * Runs a game search screen that stacks a recommendation fragment and a result fragment in one
 * container and shows only one at a time. The ViewModel's page-switch LiveData decides which is
 * visible: 1 shows recommendations and 2 shows results. The last value is kept in currentType, so
 * back can return from results to recommendations before it closes the screen. The IME search key
 * and the debounced search button both send a trimmed keyword, or the hint, to the ViewModel.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageGameSearchBinding
import unnamed.AnalyticsEvents
import unnamed.StringDecoder

/**
 * 游戏搜索页
 */
class OutsideGameSearchActivity : AbstractActivity<PageGameSearchBinding>() {

    companion object {

        /**
         * Starts the screen with the given activity options and passes defaultSearch as an extra,
         * which later becomes the input hint and the fallback keyword.
         */
        fun start(context: Context, defaultSearch: String, options: Bundle?) {
            val intent = Intent(context, OutsideGameSearchActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), defaultSearch)
            context.startActivity(intent, options)
        }

    }

    /**
     * Holds the last page value seen from the ViewModel; goBack treats 2 as the result page and
     * any other value as a reason to finish.
     */
    private var currentType: Int = 1

    private val recommendFragment by lazy {
        OutsideGameSearchRecommendFragment()
    }

    private val resultFragment by lazy {
        OutsideGameSearchResultFragment()
    }

    private val searchViewModel by lazy {
        ViewModelProvider(this).get(OutsideGameSearchViewModel::class.java)
    }

    /**
     * A missing extra becomes an empty string, so search does nothing when the input is also
     * blank.
     */
    private val defaultSearch by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchBinding {
        return PageGameSearchBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    /**
     * On each finger-down, hides the soft keyboard if the focused view is an EditText and the
     * touch lands outside it. Every event, including that one, still goes through normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (isShouldHideKeyboard(focus, ev)) {
                KeyboardUtils.hideSoftInput(this@OutsideGameSearchActivity)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, with left 40, top 200, width 600 and height 100, a touch at rawY 350
            // returns true.
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    override fun initView() {
        // Both fragments go into the same container; the showHide call at the end of this method
        // then leaves only the recommendations visible.
        com.blankj.utilcode.util.FragmentUtils.add(
            supportFragmentManager,
            recommendFragment,
            R.id.flContainer
        )
        com.blankj.utilcode.util.FragmentUtils.add(
            supportFragmentManager,
            resultFragment,
            R.id.flContainer
        )

        binding.ivBack.setOnClickListener {
            goBack()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Null or empty text sends the page back to recommendations and hides the clear
                // icon; any character shows the icon again.
                if ((p0?.length ?: 0) <= 0) {
                    searchViewModel.pageSwitch(1)
                    binding.ivSearchDelete.visibility = View.GONE
                } else {
                    binding.ivSearchDelete.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }

        binding.ivSearchDelete.setOnClickListener {
            setKeyword("")
            searchViewModel.pageSwitch(1)
        }

        ClickUtils.applySingleDebouncing(binding.tvSearch) {
            search()
        }

        searchViewModel.gameSearchPageSwitchLiveData.observe(this) {
            when (it) {
                1 -> {
                    com.blankj.utilcode.util.FragmentUtils.showHide(
                        recommendFragment,
                        resultFragment
                    )
                }
                2 -> {
                    com.blankj.utilcode.util.FragmentUtils.showHide(
                        resultFragment,
                        recommendFragment
                    )
                }
            }
            // Stored after the switch, even for values other than 1 or 2, which change no
            // fragment.
            currentType = it
        }

        searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
            setKeyword(it)
        }

        com.blankj.utilcode.util.FragmentUtils.showHide(
            recommendFragment,
            resultFragment
        )

        if (defaultSearch.isNotEmpty()) {
            binding.etSearch.hint = defaultSearch
        }

    }

    private fun setKeyword(key: String) {
        binding.etSearch.setText(key)
        val length = binding.etSearch.text.length
        binding.etSearch.setSelection(length)
    }

    /**
     * Blank input falls back to the hint: typing "  " with the hint "abc" searches "abc". Blank
     * input with no hint returns without hiding the keyboard or refreshing.
     */
    private fun search() {
        val text = binding.etSearch.text.toString()
        var keyword = text.trim()
        if (keyword.isEmpty()) {
            keyword = defaultSearch
        }
        if (keyword.isEmpty()) return

        //隐藏键盘
        KeyboardUtils.hideSoftInput(this)
        //刷新搜索数据
        searchViewModel.refreshSearch(keyword)
    }

    override fun onBackPressed() {
        goBack()
    }

    private fun goBack() {
        // On the result page, back clears the input and shows recommendations instead of leaving;
        // on any other page it closes the activity.
        if (currentType == 2) {
            // 从结果页返回到推荐页
            setKeyword("")
            com.blankj.utilcode.util.FragmentUtils.showHide(recommendFragment, resultFragment)
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

}
