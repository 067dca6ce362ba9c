/*
 * Shows the results of an in-app joint game search and, when a search finds nothing, an empty
 * state holding two recommendation lists. The fragment shares JointGameSearchViewModel with its
 * activity: it observes the result, loading and recommendation LiveData, and it sends load-more
 * requests back through continueSearch. A refresh page replaces the result list and a later page
 * is appended, while the status layout switches between loading, empty and content. Clicks on the
 * lists lead either to go2Game, which launches an in-app game, or to go2OutsideJumpGame, which
 * opens an external order page; both then send an analytics event built from the clicked item.
 */
package com.daltatix.yhyyb.home.joint_search

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageJointGameSearchResultBinding
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameHotSearchAdapter
import com.daltatix.yhyyb.home.search.GameSearchRecommendAdapter
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.ConfigManager
import unnamed.DimenUtils
import unnamed.AnalyticsEvents
import unnamed.HiddenColor
import unnamed.ProductInfo3
import unnamed.RotatingItem
import unnamed.StringDecoder

// 站内联合搜索后的检索结果
class JointGameSearchResultFragment : AbstractFragment<PageJointGameSearchResultBinding>() {

   /**
    * Scoped to the activity, so every fragment of the same activity that asks for
    * JointGameSearchViewModel gets this same instance and its LiveData.
    */
   private val searchViewModel by lazy {
      ViewModelProvider(requireActivity())[JointGameSearchViewModel::class.java]
   }
   private val searchResultAdapter by lazy { JointGameSearchListAdapter() }

   private val hotSearchAdapter by lazy { OutsideGameHotSearchAdapter() }

   private val recommendAdapter by lazy { GameSearchRecommendAdapter() }

   /**
    * Launches the game through ConfigManager and then reports the click; isTuiJian only changes
    * one event value, so recommendation clicks (true) are told apart from result-list clicks
    * (false by default).
    */
   private fun go2Game(gameV2Bean: GameV2Bean, isTuiJian: Boolean = false) {
      ConfigManager.getInstance().launchGame(gameV2Bean.prdId, gameV2Bean.productName)
      AnalyticsEvents.EventBuilder(StringDecoder.decode("")).putString(StringDecoder.decode(""), StringDecoder.decode(if (isTuiJian) "" else ""))
         .putString(StringDecoder.decode(""), StringDecoder.decode("")).putString(StringDecoder.decode(""), gameV2Bean.prdId)
         .putString(StringDecoder.decode(""), gameV2Bean.productName)
         .putInt(StringDecoder.decode(""), gameV2Bean.iconPictureId)
         .putString(StringDecoder.decode(""), gameV2Bean.iconPictureName).send()
   }

   /**
    * z marks a click from the hot-search grid and picks both the source value passed to
    * openOrderPage and the one in the event; the page opens only while the fragment has a context,
    * but the event is sent either way.
    */
   private fun go2OutsideJumpGame(sv: ProductInfo3, z: Boolean = false) {
      context?.let {
         //外跳
         WanUtil.openOrderPage(
            it,
            if (z) StringDecoder.decode("") else StringDecoder.decode(""),
            sv.periodId,
            ""
         )
      }
      //上报
      AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
         .putString(
            StringDecoder.decode(""),
            if (z) StringDecoder.decode("") else StringDecoder.decode("")
         )
         .putString(StringDecoder.decode(""), StringDecoder.decode("")).putString(StringDecoder.decode(""), sv.prdId)
         .putString(StringDecoder.decode(""), sv.productName)
         .putInt(StringDecoder.decode(""), sv.periodNum)
         .putLong(
            StringDecoder.decode(""), sv.iconPictureId
         ).putString(StringDecoder.decode(""), sv.iconPictureName)
         .send()
   }

   override fun initView() {
      binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
      binding.rvGameList.adapter = searchResultAdapter
      // Draws a thin divider under rows, inset on both sides and placed just below the child's
      // bottom margin.
      binding.rvGameList.addItemDecoration(object : RecyclerView.ItemDecoration() {
         private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

         init {
            paint.color = HiddenColor.parse(StringDecoder.decode(""))
         }

         override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)

            val childCount = parent.childCount
            // Both sizes are read on every draw and fall back to 0 without a context; if the inset
            // resolves to 36 px, a child spanning 0..1080 gets a divider from 36 to 1044.
            val divideHeight = context?.run {
               DimenUtils.getDimension(
                  this,
                  R.dimen.wan_dp_1
               )
            } ?: 0f
            val divideLeft =
               context?.run {
                  DimenUtils.getDimension(
                     this,
                     R.dimen.wan_dp_12
                  )
               } ?: 0f

            repeat(childCount) {
               val child = parent.getChildAt(it)
               val params = child.layoutParams as? RecyclerView.LayoutParams
               // A child gets a divider only when its index is below the last data index, so with
               // 3 items children 0 and 1 get a line and child 2 does not.
               val isDivide =
                  (if (it >= 0) it else 0) < searchResultAdapter.data.size - 1
               if (params != null && isDivide) {
                  c.drawRect(
                     child.left + divideLeft,
                     child.bottom + params.bottomMargin * 1f,
                     child.right - divideLeft,
                     child.bottom + params.bottomMargin + divideHeight,
                     paint
                  )
               }
            }
         }
      })

      // findViewById returns null when the empty view lacks this list, and the setup is then
      // skipped.
      binding.statusLayout.emptyView.findViewById<RecyclerView?>(R.id.rvOutsideGameList)
         ?.let { rv ->
            rv.layoutManager = GridLayoutManager(context, 4)
            rv.adapter = hotSearchAdapter
            rv.isNestedScrollingEnabled = true
         }
      // Recommended games flow left to right and wrap onto new lines like tags.
      binding.statusLayout.emptyView.findViewById<RecyclerView?>(R.id.rvHotGameList)?.let { rv ->
         val layoutManager = FlexboxLayoutManager(requireContext())
         layoutManager.flexDirection = FlexDirection.ROW
         layoutManager.flexWrap = FlexWrap.WRAP
         layoutManager.justifyContent = JustifyContent.FLEX_START
         rv.layoutManager = layoutManager
         rv.adapter = recommendAdapter
         rv.isNestedScrollingEnabled = true
      }

      // Reaching the end of the list asks the view model for the next page, which comes back
      // through gameSearchResultLiveData below.
      searchResultAdapter.loadMoreModule.setOnLoadMoreListener {
         searchViewModel.continueSearch()
      }
      //列表点击
      searchResultAdapter.setOnItemClickListener { adapter, view, position ->
         val rv = adapter.data.getOrNull(position) as? RotatingItem
         // Type 5 rows carry an in-app game and type 6 rows an external product; other types, or
         // rows missing their bean, ignore the click.
         if (rv?.type == 5 && rv.gameBean != null) {
            go2Game(rv.gameBean!!)
         } else if (rv?.type == 6 && rv.bonus != null) {
            go2OutsideJumpGame(rv.bonus!!)
         }
      }
      hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
         val sv = adapter.data.getOrNull(position) as? ProductInfo3
         sv ?: return@setOnItemClickListener
         go2OutsideJumpGame(sv, true)
      }
      recommendAdapter.setOnItemClickListener { adapter, view, position ->
         val bean = adapter.data.getOrNull(position) as? GameV2Bean
         bean ?: return@setOnItemClickListener
         go2Game(bean, true)
      }

      // Retry on the empty view only shows a toast after 500 ms and does not search again.
      binding.statusLayout.setEmptyRetryListener {
         binding.statusLayout.postDelayed({ ToastUtils.showShort(StringDecoder.decode("")) }, 500)
      }
      searchViewModel.gameSearchResultLiveData.observe(this) {
         // A refresh replaces the list and picks the empty or content state; a later page is
         // appended without touching the status layout.
         if (it.isRefresh) {
            searchResultAdapter.setNewInstance(it.list)
            if (it.list.isEmpty()) {
               binding.statusLayout.showEmpty()
            } else {
               binding.statusLayout.showLastChild()
            }
         } else searchResultAdapter.addData(it.list)
         // loadMoreEnd stops further load-more calls once the view model marks the last page,
         // while loadMoreComplete lets the listener fire again.
         if (it.isEnd) searchResultAdapter.loadMoreModule.loadMoreEnd()
         else searchResultAdapter.loadMoreModule.loadMoreComplete()
      }

      // Every emission shows the loading state whatever its value; the next refresh result
      // switches it to empty or content.
      searchViewModel.gameSearchLoadingLiveData.observe(this) {
         binding.statusLayout.showLoading()
      }

      searchViewModel.outsideGameSearchInfoLiveData.observe(this) {
         // The adapter gets its own new ArrayList rather than the list held by the LiveData value.
         hotSearchAdapter.setNewInstance(ArrayList<ProductInfo3>().apply {
            addAll(it.gameList)
         })
      }

      searchViewModel.gameSearchInfoLiveData.observe(this) {
         recommendAdapter.setNewInstance(ArrayList<GameV2Bean>().apply {
            addAll(it.productList)
         })
      }
   }

   override fun initData() {
   }

   override fun getBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
   ): PageJointGameSearchResultBinding {
      // attachToParent is false because the fragment system adds the root view to the container
      // itself.
      return PageJointGameSearchResultBinding.inflate(inflater, container, false)
   }
}
