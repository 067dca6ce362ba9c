/*
 * Runs a search screen that keeps two fragments in one container and switches between them by
 * show/hide, never by replace. The ViewModel decides the visible page through
 * gameSearchPageSwitchLiveData, and it can push a keyword into the input field. currentType
 * mirrors the last page switch, so back returns from results to recommendations before the
 * activity finishes. A search is submitted from the IME search key or the debounced tvSearch
 * button. Touches outside the focused EditText close the keyboard.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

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
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageGameSearchBinding
import com.yao.guang.adsource.mediatomsource.StringDecoder

class OutsideGameGuildsSearchActivity : AbstractActivity<PageGameSearchBinding>() {
    public override fun getBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
    ): PageGameSearchBinding {
      return PageGameSearchBinding.inflate(inflater,container,false)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState);
    }

    companion object {
        /**
         * The bundle goes to startActivity as activity options, not as intent extras.
         */
        fun start(context: Context, bundle: Bundle?) {
            context.startActivity(
                Intent(context, OutsideGameGuildsSearchActivity::class.java),
                bundle,
            )
        }
    }

    override fun initData() {
    }

    private val recommendFragment: OutsideGameGuildsSearchRecommendFragment by lazy {
        OutsideGameGuildsSearchRecommendFragment()
    }

    private val resultFragment: OutsideGameGuildsSearchResultFragment by lazy {
        OutsideGameGuildsSearchResultFragment()
    }
    private val searchViewModel: OutsideGameGuildsSearchViewModel by lazy {
        ViewModelProvider(this)[OutsideGameGuildsSearchViewModel::class.java]
    }

    /**
     * Only the page-switch observer updates this field.
     */
    private var currentType = 1 // 1推荐列表； 2搜索结果列表

    private fun goBack() {
        if (currentType == 2) {
            // Clearing the text also fires onTextChanged with empty text, which calls
            // searchViewModel.pageSwitch(1).
            setKeyword("")
            FragmentUtils.showHide(recommendFragment, resultFragment)
        } else {
            finish()
        }
    }

    // 判断触摸点是否落在 EditText 之外
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        // The bounds are exclusive. For an EditText at (100,200) sized 300x50, only rawX 101..399
        // and rawY 201..249 count as inside, so a touch at x=100 hides the keyboard. A focused
        // view that is not an EditText returns false and keeps the keyboard.
        return if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        } else {
            false
        }
    }

    private fun search() {
        // Input that is only whitespace trims to empty and returns before the keyboard is hidden.
        val str = binding.etSearch.text.toString().trim()
        if (str.isEmpty()) {
            return
        }
        KeyboardUtils.hideSoftInput(this)
        searchViewModel.refreshSearch(str)
    }

    private fun setKeyword(text: String) {
        binding.etSearch.setText(text)
        // Moves the cursor to the end of the new text.
        binding.etSearch.setSelection(binding.etSearch.text.length)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. Every event is still passed to super, so hiding the
        // keyboard never consumes the touch.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
                ?: return super.dispatchTouchEvent(ev)
            if (isShouldHideKeyboard(focusView, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initView() {
        // Both fragments go into flContainer, and the final showHide in this method leaves
        // recommendFragment visible.
        FragmentUtils.add(supportFragmentManager, recommendFragment, R.id.flContainer)
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.flContainer)

        binding.etSearch.hint = StringDecoder.decode("")
        binding.ivBack.setOnClickListener {
            goBack()
        }


        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any path that empties the field switches back to page 1: typing, the delete
                // icon, goBack or a keyword pushed from the ViewModel.
                if ((s?.length ?: 0) > 0) {
                    binding.ivSearchDelete.visibility = View.VISIBLE
                } else {
                    searchViewModel.pageSwitch(1)
                    binding.ivSearchDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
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

        // A type other than 1 or 2 is still stored without changing the visible fragment. goBack
        // then treats it as the recommend page and finishes.
        searchViewModel.gameSearchPageSwitchLiveData.observe(this) { type ->
            if (type == 1) {
                FragmentUtils.showHide(recommendFragment, resultFragment)
            } else if (type == 2) {
                FragmentUtils.showHide(resultFragment, recommendFragment)
            }
            currentType = type
        }

        searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
            setKeyword(it)
        }

        // 设置显示类型
        FragmentUtils.showHide(recommendFragment, resultFragment)
    }

    /**
     * super is not called, so back navigation depends entirely on goBack.
     */
    public override fun onBackPressed() {
        goBack()
    }
}
