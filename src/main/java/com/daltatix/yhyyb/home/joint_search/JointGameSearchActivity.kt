/*
 * A search screen that hosts a recommendation fragment and a result fragment in one container and
 * switches between them by showing and hiding. JointGameSearchViewModel chooses the visible page
 * through gameSearchPageSwitchLiveData (1 for recommend, 2 for result). The activity stores that
 * value in currentType, so back navigation from the results returns to the recommendations instead
 * of finishing. search() passes the typed keyword, or the default keyword from the launch intent,
 * to refreshSearch. The view model can also push a keyword back into the input field through
 * updateSearchKeywordInputLiveData.
 */
package com.daltatix.yhyyb.home.joint_search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.LayoutInflater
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
import com.daltatix.yhyyb.databinding.PageJointGameSearchBinding

import unnamed.StringDecoder

/**
 * 搜索页面
 */
class JointGameSearchActivity : AbstractActivity<PageJointGameSearchBinding>() {
    companion object {
        /**
         * Writes defaultSearch under the same extra key that the defaultSearch property reads
         * back; optionsCompat is passed on as launch options and may be null.
         */
        fun start(
            context: Context,
            defaultSearch: String,
            optionsCompat: Bundle?
        ) {
            Intent(context, JointGameSearchActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), defaultSearch)
                context.startActivity(this, optionsCompat)
            }
        }
    }
    /**
     * Both fragments are created once and added together in initView, so switching pages never
     * recreates them.
     */
    private val recommendFragment: JointGameSearchRecommendFragment by lazy { JointGameSearchRecommendFragment() }
    private val resultFragment: JointGameSearchResultFragment by lazy { JointGameSearchResultFragment() }

    private val searchViewModel: JointGameSearchViewModel by lazy {
        ViewModelProvider(this)[JointGameSearchViewModel::class.java]
    }
    /**
     * A missing extra becomes an empty string, which turns off both the hint and the fallback
     * keyword in search().
     */
    private val defaultSearch: String by lazy {
        intent.getStringExtra(StringDecoder.decode("")) ?: ""
    }
    /**
     * Only the page-switch observer assigns this value, and goBack reads it.
     */
    private var currentType = 1 // 页面搜索类型(1,推荐，2结果)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageJointGameSearchBinding {
        return PageJointGameSearchBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    /**
     * On the result page, clearing the text also fires onTextChanged with an empty string, which
     * calls pageSwitch(1) on the view model.
     */
    private fun goBack() {
        if (currentType == 2) {
            setKeyword("")
            FragmentUtils.showHide(recommendFragment, resultFragment)
        } else {
            finish()
        }
    }

    /**
     * 重写dispatchTouchEvent方法，按下时若点击位置不在当前获得焦点的输入框上，则隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // With no focused view there is no keyboard to hide, but the event is still
            // dispatched.
            val v = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev)

    }

    /**
     * 根据点击view是否在edittext上来判断键盘是否隐藏
     * @param v EditText
     * @param event 按压
     * @return Boolean
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        // Only a focused EditText is considered; when any other view has focus, the keyboard is
        // left as it is.
        if (v is EditText) {
            val intArray = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationOnScreen(intArray)
            val left = intArray[0]
            val top = intArray[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // Raw screen coordinates match getLocationOnScreen. For an input at left 0 with width
            // 300, a tap at rawX 150 keeps the keyboard and one at 350 hides it; taps exactly on
            // an edge count as outside.
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    /**
     * Trimmed typed text takes priority. Blank input falls back to defaultSearch, and when both
     * are empty nothing happens and the keyboard stays open.
     */
    private fun search() {
        var keyword = binding.etSearch.text.toString().trim()
        if (keyword.isEmpty()) {
            keyword = defaultSearch
        }
        if (keyword.isEmpty()) {
            return
        }

        KeyboardUtils.hideSoftInput(this)
        // No page switch happens here; the result page appears only through
        // gameSearchPageSwitchLiveData.
        searchViewModel.refreshSearch(keyword)
    }

    private fun setKeyword(keyword: String) {
        binding.etSearch.setText(keyword)
        // This moves the cursor to the end after text is set from code.
        binding.etSearch.setSelection(binding.etSearch.text.length)
    }

    override fun initView() {
        FragmentUtils.add(supportFragmentManager, recommendFragment, R.id.flContainer)
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.flContainer)

        binding.ivBack.setOnClickListener {
            goBack()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Emptying the field, by typing or through setKeyword(""), asks the view model for
                // the recommendation page.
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
        // Only the search action is consumed; other actions return false so the IME keeps its
        // default handling.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.ivSearchDelete.setOnClickListener {
            setKeyword("")
            searchViewModel.pageSwitch(1)
        }

        // Debouncing stops rapid taps from starting duplicate searches.
        ClickUtils.applySingleDebouncing(binding.tvSearch) {
            search()
        }


        searchViewModel.gameSearchPageSwitchLiveData.observe(this) {
            // Values other than 1 or 2 change no fragment but are still stored in currentType.
            when (it) {
                1 -> {
                    FragmentUtils.showHide(recommendFragment, resultFragment)
                }
                2 -> {
                    FragmentUtils.showHide(resultFragment, recommendFragment)
                }
            }

            this.currentType = it
        }
        searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
            setKeyword(it)
        }
        // 默认显示推荐
        FragmentUtils.showHide(recommendFragment, resultFragment)
        // The default keyword appears only as a hint, so the field stays empty and search()
        // reaches it through the fallback.
        if (defaultSearch.isNotEmpty()) {
            binding.etSearch.hint = defaultSearch
        }
    }

    /**
     * The back key takes the same path as the toolbar back button.
     */
    override fun onBackPressed() {
        goBack()
    }
}
