/*
 * Hosts the game search screen: a search field above two fragments stacked in one container, a
 * recommendation page and a result page, only one shown at a time. GameSearchViewModel carries the
 * shared state. Its page-switch LiveData picks the visible fragment and records the value in
 * currentType, and its keyword LiveData lets other code push text into the field. The IME search
 * key and the search button both run search(), which hands the keyword to the view model. Back
 * navigation returns from results to recommendations before finishing, and touches outside the
 * focused field hide the keyboard.
 */
package com.daltatix.yhyyb.home.search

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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageGameSearchBinding

import unnamed.AnalyticsEvents
import unnamed.StringDecoder

class GameSearchActivity : AbstractActivity<PageGameSearchBinding>() {
    /**
     * Mirrors the last page value from the view model, 1 for recommendations and 2 for results;
     * goBack reads it to choose between leaving results and finishing.
     */
    private var currentType = 1

    private val recommendFragment by lazy {
        GameSearchRecommendFragment()
    }
    private val resultFragment by lazy {
        GameSearchResultFragment()
    }
    private val searchViewModel by lazy {
        ViewModelProvider(this)[GameSearchViewModel::class.java]
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PageGameSearchBinding.inflate(inflater, container, false)

    /**
     * Both fragments are added to the same container once, so switching pages only toggles
     * visibility and each fragment keeps its state; the final showHide makes recommendations the
     * first page.
     */
    override fun initView() {
        FragmentUtils.add(supportFragmentManager, recommendFragment, R.id.flContainer)
        FragmentUtils.add(supportFragmentManager, resultFragment, R.id.flContainer)
        binding.ivBack.setOnClickListener {
            goBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Emptying the field, by typing or by setText(""), returns to the recommendation page
            // and hides the clear icon; nonempty text only shows the icon and does not start a
            // search.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) > 0) {
                    binding.ivSearchDelete.visibility = View.VISIBLE
                } else {
                    searchViewModel.pageSwitch(1)
                    binding.ivSearchDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Returning true consumes the keyboard's search action; other actions fall through to
        // default handling.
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
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Debounced so quick repeated taps run a single search.
        ClickUtils.applySingleDebouncing(binding.tvSearch) {
            search()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        searchViewModel.gameSearchPageSwitchLiveData.observe(this) {
            if (it == 1) {
                FragmentUtils.showHide(recommendFragment, resultFragment)
            } else if (it == 2) {
                FragmentUtils.showHide(resultFragment, recommendFragment)
            }
            // Any value other than 1 or 2 still lands in currentType without changing the visible
            // fragment.
            currentType = it
        }
        searchViewModel.updateSearchKeywordInputLiveData.observe(this) {
            setKeyword(it)
        }
        FragmentUtils.showHide(recommendFragment, resultFragment)
    }

    override fun initData() {
    }

    /**
     * From results, clearing the text also fires the watcher, which calls pageSwitch(1);
     * currentType changes only through the observer. From any other page the activity finishes.
     */
    private fun goBack() {
        if (currentType == 2) {
            setKeyword("")
            FragmentUtils.showHide(recommendFragment, resultFragment)
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends one analytics event every time the activity is created, including recreation after
        // a configuration change.
        AnalyticsEvents.Builder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            .send()
    }

    /**
     * An empty keyword does nothing: the keyboard stays up and no request is made. Otherwise the
     * keyboard hides and the view model receives the keyword plus a decoded second argument.
     */
    private fun search() {
        val keyword = binding.etSearch.text.toString()
        if (keyword.isEmpty()) {
            return
        }
        KeyboardUtils.hideSoftInput(this)
        searchViewModel.refreshSearch(keyword, StringDecoder.decode(""))
    }

    private fun setKeyword(str: String?) {
        binding.etSearch.setText(str)
        // Moves the cursor after the last character so further typing appends.
        binding.etSearch.setSelection(binding.etSearch.text.length)
    }

    companion object {
        /**
         * The bundle goes into startActivity's options parameter, not into the Intent's extras.
         */
        fun start(context: Context, bundle: Bundle?) {
            context.startActivity(Intent(context, GameSearchActivity::class.java), bundle)
        }
    }

    /**
     * Returns true when the touch lies outside the focused EditText's screen rectangle; the bounds
     * are strict, so a touch exactly on an edge counts as outside. Example: a field at (100, 200)
     * sized 300x50 gives right 400 and bottom 250, so a touch at (450, 220) returns true and one
     * at (250, 220) returns false.
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.rawX > left && event.rawX < right
                    && event.rawY > top && event.rawY < bottom)
        }
        //如果焦点不是EditText则忽略
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, and the event always continues to super, so hiding the
        // keyboard never swallows the touch; with no focused view nothing is checked.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
            return super.dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }
}
