/*
 * Drives a two-column game list page: a shared GameListV2ViewModel publishes list segments and
 * other updates, and the observers in initData push them into gameListV2Adapter, which shows
 * section providers registered in initialAdapterProvider. Every provider callback is routed into a
 * few helpers (onItemClick, onItemExposure, onMoreClick) keyed by an integer type code, and
 * modular turns that code into a section label for analytics. Exposure events are de-duplicated
 * through the itemExposure set, which is cleared on each full refresh so the new list reports
 * again. Scrolling and banner selection feed updateToolbarColor, which blends the title bar from
 * the selected banner's color to white.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.databinding.PageGameListV2Binding
import com.daltatix.yhyyb.home.AppUpdateDialog
import com.daltatix.yhyyb.home.EmbedGameV2Dialog
import com.daltatix.yhyyb.home.HomeDialogPopManager
import com.daltatix.yhyyb.home.HomeVm
import com.daltatix.yhyyb.home.TestFragment
import com.daltatix.yhyyb.home.classification.GameClassificationActivity
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDetailDialog
import com.daltatix.yhyyb.home.joint_search.JointGameSearchActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.views.OffsetLinearLayoutManager
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import unnamed.AnalyticsEvents
import unnamed.AppLauncher
import unnamed.ClassificationItem
import unnamed.ConfigManager
import unnamed.DimenUtils
import unnamed.GameListBannerItem
import unnamed.GameItem
import unnamed.GameListV2Style5Provider
import unnamed.HiddenColor
import unnamed.ListItem
import unnamed.Logger2
import unnamed.ProductInfo3
import unnamed.RotatingItem
import unnamed.StringDecoder
import unnamed.StyleCallback
import unnamed.UserSessionCache

class GameListV2Fragment : AbstractFragment<PageGameListV2Binding>() {

    companion object {
        /**
         * Builds the fragment with its launch arguments; the boolean and flow string are always
         * stored, while the cold-start policy is stored only when non-null, so
         * afterRefreshGameList then reads null for it.
         */
        fun newInstance(isVerifyBack: Boolean, flowNoSign: String, coldStartBallPolicy: String?): GameListV2Fragment {
            val instance = GameListV2Fragment()
            val bundle = Bundle()
            bundle.putBoolean(StringDecoder.decode(""), isVerifyBack)
            bundle.putString(StringDecoder.decode(""), flowNoSign)
            coldStartBallPolicy?.let {
                bundle.putString(StringDecoder.decode(""), it)
            }
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Lazy, so it is read once per fragment instance; later changes in UserSessionCache do not
     * change which search views are shown or whether search info is requested.
     */
    private val isAppStoreAuditMode by lazy { UserSessionCache.getInstance().isSignedIn() }

    /**
     * Lazy so the adapter can refer to itself inside its listener; the listener reads
     * gameListV2Adapter.data, which only exists after this initializer has finished.
     */
    internal val gameListV2Adapter: GameListV2Adapter by lazy {
        GameListV2Adapter(object : GameListV2Adapter.AdapterListener {
            // Positions that are out of range or that hold anything but a GameItem are ignored;
            // GameItem exposures are reported under type 9.
            override fun onItemExposed(exposedPosition: Int) {
                val item = gameListV2Adapter.data.getOrNull(exposedPosition)
                if (item is GameItem) {
                    onItemExposure(
                        9,
                        exposedPosition,
                        item.game
                    )
                }
            }

            // Only the first ClassificationItem in the list is reported, one event per category,
            // and a single fixed ExposureKey with type 6 makes this happen once until the next
            // refresh clears itemExposure.
            override fun onClassificationExposed() {
                gameListV2Adapter.data
                    .firstOrNull { it is ClassificationItem }
                    ?.let {
                        val exposureInfo = ExposureKey(6, "", null)
                        if (!itemExposure.contains(exposureInfo)) {
                            val categoryType = modular(6)
                            (it as ClassificationItem).categories.forEach { categoryBean ->
                                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                                    .putString(StringDecoder.decode(""), categoryType)
                                    .putString(StringDecoder.decode(""), categoryBean.name)
                                    .putString(StringDecoder.decode(""), categoryBean.name)
                                    .send()
                            }
                            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                            itemExposure.add(exposureInfo)
                        }
                    }
            }
        })
    }

    /**
     * Set to false after the first refresh; afterRefreshGameList uses it so the cold-start call
     * runs only once per fragment instance.
     */
    private var mIsFirstLoad = true

    /**
     * Adapter index of the first GameItem, or -1 while unknown. Its parity decides which outer
     * side of a game grid cell gets the wider margin in the item decoration.
     */
    private var firstMoreGameRecommendPos = -1

    /**
     * Scroll distance in pixels over which the title bar blends fully to white; falls back to 20dp
     * converted by ConvertUtils when there is no context.
     */
    private val toolbarGradientH by lazy {
        context?.resources?.getDimensionPixelSize(R.dimen.wan_dp_20) ?: ConvertUtils.dp2px(20F)
    }
    /**
     * Color at the top of the blend; replaced by the selected banner's color in
     * onSelectBanner2UpdateToolbarColor.
     */
    private var startColor = Color.WHITE

    /**
     * Scoped to the host activity, so other fragments of the same activity that ask for
     * GameListV2ViewModel get this same instance and its LiveData.
     */
    private val gameListV2ViewModel by lazy {
        ViewModelProvider(requireActivity())[GameListV2ViewModel::class.java]
    }

    /**
     * Keys of items already reported as exposed; each exposure helper checks this set before
     * sending and adds the key afterwards, and initData clears it on refresh.
     */
    internal val itemExposure = HashSet<ExposureKey>()

    /**
     * De-duplication key: type is the section code, markKeyWord is usually a product id, and
     * categoryType separates the same game shown under different categories.
     */
    data class ExposureKey(val type: Int, val markKeyWord: String, val categoryType: Int? = null) {

        // When this key's categoryType is null only type and markKeyWord are compared; otherwise
        // all three fields must match.
        override fun equals(other: Any?): Boolean {
            if (other !is ExposureKey) return false

            return if (categoryType == null) {
                type == other.type && markKeyWord == other.markKeyWord
            } else {
                type == other.type && markKeyWord == other.markKeyWord && categoryType == other.categoryType
            }
        }

        // Standard 31-based combination with a null categoryType counted as 0; for example type 2
        // and categoryType 5 give 31 * (31 * 2 + markKeyWord.hashCode()) + 5.
        override fun hashCode(): Int {
            var result = type
            result = 31 * result + markKeyWord.hashCode()
            result = 31 * result + (categoryType ?: 0)
            return result
        }

        override fun toString(): String {
            return StringDecoder.decode("") + type + StringDecoder.decode("") + markKeyWord +
                    StringDecoder.decode("") + categoryType + ""
        }
    }

    /**
     * Vertical hot-keyword banner adapter that starts empty and gets its data from the search-info
     * observer.
     */
    private val searchHotKeyBanner by lazy { SearchGameHotKeyBanner(emptyList()) }

    /**
     * Keyword currently shown in the search banner, passed to the search screen; kept in step by
     * onPageSelected and the search-info observer.
     */
    private var currentBannerHotKeyword: String = ""

    private fun afterRefreshGameList(list: List<ListItem>) {
        // Without an activity it returns before clearing mIsFirstLoad, so the cold-start call is
        // tried again on the next refresh.
        val activity = this.activity ?: return
        val homeVm = HomeVm.get(activity)
        // A missing boolean argument is read as false, and a missing policy string is passed on as
        // null.
        if (mIsFirstLoad) {
            // 首次加载时触发冷启动球逻辑
            val isVerifyBack = arguments?.getBoolean(StringDecoder.decode(""), false)
            homeVm.coldStartBallV2(isVerifyBack ?: false, false, arguments?.getString(StringDecoder.decode("")))
            mIsFirstLoad = false
        }
    }

    /**
     * Opens search with a shared-element transition from bgSearch, seeding it with the keyword
     * currently shown in the banner; does nothing when the fragment has no context.
     */
    private fun goSearch() {
        context?.let {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                binding.bgSearch,
                StringDecoder.decode("")
            )
            JointGameSearchActivity.start(
                it,
                currentBannerHotKeyword,
                options.toBundle()
            )
        }
    }

    /**
     * Registers one provider per section type and maps each callback onto the shared helpers with
     * its type code: 0 recently played, 1 banner, 2 to 5 the four styles, 7 classification games,
     * 8 outside jump, 9 style 5 and 11 fun play. Must run before data arrives so every item type
     * has a provider.
     */
    private fun initialAdapterProvider() {
        // 最近玩
        gameListV2Adapter.addItemProvider(
            GameListV2RecentlyPlayProvider(object : GameListV2RecentlyPlayProvider.RecentlyPlayListener {
                override fun onItemClick(position: Int, bean: GameV2Bean) {
                    onItemClick(0, position, bean)
                }

                override fun onItemExposed(bean: GameV2Bean) {
                    onItemExposure(0, -1, bean)
                }
            })
        )
        // 轮播图
        gameListV2Adapter.addItemProvider(
            GameListV2BannerProvider(object : GameListV2BannerProvider.BannerCallback {
                // Type 5 entries with a game go through onItemClick as type 1; type 6 entries with
                // bonus data open the order page and send their own click event; any other entry
                // does nothing.
                override fun onBannerClick(position: Int, nv: RotatingItem) {
                    val game = nv.gameBean
                    val sv = nv.bonus
                    if (nv.type == 5 && game != null) {
                        onItemClick(1, position, game)
                    } else if (nv.type == 6 && sv != null) {
                        context?.let {
                            WanUtil.openOrderPage(it, StringDecoder.decode(""), sv.periodId, "")
                        }
                        // 埋点
                        AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                            .putString(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                            .putString(StringDecoder.decode(""), modular(1))
                            .putString(StringDecoder.decode(""), sv.prdId)
                            .putString(StringDecoder.decode(""), sv.productName)
                            .putInt(StringDecoder.decode(""), sv.periodNum)
                            .putLong(StringDecoder.decode(""), sv.bannerPictureId)
                            .putString(StringDecoder.decode(""), sv.bannerPictureName)
                            .send()
                    }
                }

                // Each page change of the banner recolors the title bar to the newly selected
                // entry.
                override fun onBannerSelected(position: Int, nv: RotatingItem) {
                    onSelectBanner2UpdateToolbarColor(nv)
                }

                // Banner refresh reports exposure; keys in itemExposure stop the same entry from
                // being sent twice.
                override fun onBannerRefresh(position: Int, nv: RotatingItem) {
                    onBannerItemExposure(position, nv)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2Style1Provider(object : StyleCallback {
                override fun onMoreClick(position: Int) {
                    onMoreClick(2, position)
                }

                override fun onItemClick(position: Int, bean: GameV2Bean) {
                    onItemClick(2, position, bean)
                }

                override fun onItemExposed(position: Int, bean: GameV2Bean) {
                    onItemExposure(2, position, bean)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2Style2Provider(object : StyleCallback {
                override fun onMoreClick(position: Int) {
                    onMoreClick(3, position)
                }

                override fun onItemClick(position: Int, bean: GameV2Bean) {
                    onItemClick(3, position, bean)
                }

                override fun onItemExposed(position: Int, bean: GameV2Bean) {
                    onItemExposure(3, position, bean)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2Style3Provider(object : StyleCallback {
                override fun onMoreClick(position: Int) {
                    onMoreClick(4, position)
                }

                override fun onItemClick(position: Int, bean: GameV2Bean) {
                    onItemClick(4, position, bean)
                }

                override fun onItemExposed(position: Int, bean: GameV2Bean) {
                    onItemExposure(4, position, bean)
                }
            })
        )
        gameListV2Adapter.addItemProvider(
            GameListV2Style4Provider(object : StyleCallback {
                override fun onMoreClick(position: Int) {
                    onMoreClick(5, position)
                }

                override fun onItemClick(position: Int, bean: GameV2Bean) {
                    onItemClick(5, position, bean)
                }

                override fun onItemExposed(position: Int, bean: GameV2Bean) {
                    onItemExposure(5, position, bean)
                }
            })
        )
        // 游戏分类
        gameListV2Adapter.addItemProvider(GameListV2ClassificationItemProvider(object : GameListV2ClassificationItemProvider.ClassificationCallback {
            override fun onViewMore(categoryBean: GameV2CategoryAreaBean) {
                onMoreClick2Classification(categoryBean)
            }

            override fun onGameClick(position: Int, bean: GameV2Bean, categoryBean: GameV2CategoryAreaBean) {
                onItemClick(7, position, bean, categoryBean)
            }

            override fun onGameExposure(position: Int, bean: GameV2Bean, categoryBean: GameV2CategoryAreaBean) {
                onItemExposure(7, position, bean, categoryBean)
            }
        }))
        gameListV2Adapter.addItemProvider(GameListV2OutsideJumpProvider(object : GameListV2OutsideJumpProvider.OutsideJumpListener {
            // Launches the app when installed, else requests its detail, and the view model's
            // detail LiveData then shows the dialog; the analytics flag has three cases, checked
            // in order: not activated and not installed, installed, then activated but not
            // installed.
            override fun onGoClick(position: Int, bean: GameV2Bean) {
                val isInstalled = AppLauncher.isInstalled(bean.packageName)
                if (isInstalled) {
                    AppLauncher.launch(bean.packageName)
                } else {
                    gameListV2ViewModel.requestGameDetail(bean.prdId, true)
                }
                // 埋点
                val flag = if (!bean.isActivate && !isInstalled) {
                    StringDecoder.decode("")
                } else if (isInstalled) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                }
                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), flag)
                    .putString(StringDecoder.decode(""), bean.prdId)
                    .putString(StringDecoder.decode(""), bean.productName)
                    .send()
            }

            // Opens the more list with default type 10 under section 8 and also sends a
            // header-specific click event, so a header tap reports two events.
            override fun onHeaderClick(position: Int, bean: GameV2Bean) {
                onMoreClick(8, 10)
                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), bean.prdId)
                    .putString(StringDecoder.decode(""), bean.productName)
                    .send()
            }

            override fun onMoreClick(postion: Int) {
                onMoreClick(8, 10)
            }

            override fun onItemExposed(position: Int, bean: GameV2Bean) {
                onItemExposure(8, position, bean)
            }
        }))
        gameListV2Adapter.addItemProvider(
            GameListV2Style5Provider(object : StyleCallback {
                // Style 5 only reports clicks; its more and exposure callbacks are empty, and its
                // games are reported as exposed through the adapter's own GameItem exposure under
                // the same type 9.
                override fun onMoreClick(position: Int) {}

                override fun onItemClick(position: Int, bean: GameV2Bean) {
                    onItemClick(9, position, bean)
                }

                override fun onItemExposed(position: Int, bean: GameV2Bean) {}
            })
        )
        gameListV2Adapter.addItemProvider(GameListV2OutsideJumpFunPlayProvider(object : GameListV2OutsideJumpFunPlayProvider.ItemActionListener {
            // Fun-play exposures are keyed by type 11 and product id, so each product is reported
            // once per refresh.
            override fun onItemExposed(position: Int, sv: ProductInfo3) {
                // 上报曝光
                val exposureInfo = ExposureKey(11, sv.prdId)
                if (!itemExposure.contains(exposureInfo)) {
                    AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), modular(11))
                        .putString(StringDecoder.decode(""), sv.productName)
                        .putString(StringDecoder.decode(""), sv.prdId)
                        .putString(StringDecoder.decode(""), sv.productName)
                        .putInt(StringDecoder.decode(""), sv.periodNum)
                        .putLong(StringDecoder.decode(""), sv.posterPictureId)
                        .putString(StringDecoder.decode(""), sv.posterPictureName)
                        .send()
                    itemExposure.add(exposureInfo)
                }
            }

            override fun onItemClicked(position: Int, sv: ProductInfo3) {
                context?.let {
                    WanUtil.openOrderPage(it, StringDecoder.decode(""), sv.periodId, "")
                }
                // 上报点击
                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), sv.prdId)
                    .putString(StringDecoder.decode(""), sv.productName)
                    .putInt(StringDecoder.decode(""), sv.periodNum)
                    .putLong(StringDecoder.decode(""), sv.posterPictureId)
                    .putString(StringDecoder.decode(""), sv.posterPictureName)
                    .send()
            }
        }))
    }

    /**
     * A category, when given, wins over the type code; modular(7, bean) returns bean.name. Codes
     * with no mapping, such as 7 without a category or 10, give an empty string.
     */
    private fun modular(type: Int, categoryBean: GameV2CategoryAreaBean? = null): String {
        if (categoryBean != null) return categoryBean.name
        return when (type) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            5 -> StringDecoder.decode("")
            6 -> StringDecoder.decode("")
            8 -> StringDecoder.decode("")
            9 -> StringDecoder.decode("")
            11 -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * Mirrors the click split: game entries reuse onItemExposure with type 1, while bonus entries
     * send their own event keyed by type 1 and the product id, sharing that key space with banner
     * games.
     */
    private fun onBannerItemExposure(position: Int, nv: RotatingItem) {
        val game = nv.gameBean
        val po = nv.bonus
        if (nv.type == 5 && game != null) {
            onItemExposure(1, position, game)
        } else if (nv.type == 6 && po != null) {
            val exposureInfo = ExposureKey(1, po.prdId)
            if (!itemExposure.contains(exposureInfo)) {
                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), modular(1))
                    .putString(StringDecoder.decode(""), po.productName)
                    .putString(StringDecoder.decode(""), po.prdId)
                    .putString(StringDecoder.decode(""), po.productName)
                    .putInt(StringDecoder.decode(""), po.periodNum)
                    .putLong(StringDecoder.decode(""), po.posterPictureId)
                    .putString(StringDecoder.decode(""), po.posterPictureName)
                    .send()
                itemExposure.add(exposureInfo)
            }
        }
    }

    /**
     * Stores the tapped game in ConfigManager and sets its launch flag before sending the click
     * event, whatever section the tap came from.
     */
    private fun onItemClick(type: Int, position: Int, gameV2Bean: GameV2Bean, categoryBean: GameV2CategoryAreaBean? = null) {
        // 保存点击游戏信息
        ConfigManager.getInstance().launchGame(gameV2Bean.prdId, gameV2Bean.productName)
        // 点击游戏标记
        ConfigManager.getInstance().launchFlag = true
        // 埋点
        val categoryType = modular(type, categoryBean)
        // The picture id and name reported depend on the section: type 1 uses the rotating
        // picture, 4 the banner picture, 9 the game-level picture, and every other type the icon.
        val id =
            when (type) {
                1 -> gameV2Bean.rotatingPictureId
                4 -> gameV2Bean.bannerPictureId
                9 -> gameV2Bean.gameLevelPictureId
                else -> gameV2Bean.iconPictureId
            }
        val name =
            when (type) {
                1 -> gameV2Bean.rotatingPictureName
                4 -> gameV2Bean.bannerPictureName
                9 -> gameV2Bean.gameLevelPictureName
                else -> gameV2Bean.iconPictureName
            }
        AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), categoryType)
            .putString(StringDecoder.decode(""), gameV2Bean.prdId)
            .putString(StringDecoder.decode(""), gameV2Bean.productName)
            .putInt(StringDecoder.decode(""), id)
            .putString(StringDecoder.decode(""), name)
            .send()
    }

    /**
     * Sends one exposure event per distinct key and picks the picture fields by the same type
     * rules as onItemClick.
     */
    private fun onItemExposure(type: Int, position: Int, gameBean: GameV2Bean, categoryBean: GameV2CategoryAreaBean? = null) {
        // Including the category id means one game under categories 3 and 5 yields two distinct
        // keys and two events.
        val exposureInfo = ExposureKey(type, gameBean.prdId, categoryBean?.id)
        if (!itemExposure.contains(exposureInfo)) {
            // 埋点
            val categoryType = modular(type, categoryBean)
            val id =
                when (type) {
                    1 -> gameBean.rotatingPictureId
                    4 -> gameBean.bannerPictureId
                    9 -> gameBean.gameLevelPictureId
                    else -> gameBean.iconPictureId
                }
            val name =
                when (type) {
                    1 -> gameBean.rotatingPictureName
                    4 -> gameBean.bannerPictureName
                    9 -> gameBean.gameLevelPictureName
                    else -> gameBean.iconPictureName
                }
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), categoryType)
                .putString(StringDecoder.decode(""), gameBean.productName)
                .putString(StringDecoder.decode(""), gameBean.prdId)
                .putString(StringDecoder.decode(""), gameBean.productName)
                .putInt(StringDecoder.decode(""), id)
                .putString(StringDecoder.decode(""), name)
                .send()
            itemExposure.add(exposureInfo)
        }
    }

    /**
     * defaultType is handed to GameListMoreActivity as its starting type, and the section label
     * goes with it; the click event is skipped when type is 6.
     */
    private fun onMoreClick(type: Int, defaultType: Int) {
        val categoryType = modular(type)
        context?.let {
            GameListMoreActivity.start(
                it,
                defaultType,
                StringDecoder.decode(""),
                categoryType
            )
        }
        // 埋点
        if (type != 6) {
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), categoryType)
                .send()
        }
    }

    /**
     * Classification's view-more opens the classification screen for that category's id and name
     * rather than the generic more list.
     */
    private fun onMoreClick2Classification(categoryBean: GameV2CategoryAreaBean) {
        context?.let {
            GameClassificationActivity.start(it, categoryBean.id, StringDecoder.decode(""), categoryBean.name)
        }
    }

    /**
     * displayText must be a color string that Color.parseColor accepts, such as #RRGGBB; the
     * toolbar is then redrawn at the current scroll offset so the new color shows at once.
     */
    private fun onSelectBanner2UpdateToolbarColor(nv: RotatingItem) {
        startColor = Color.parseColor(nv.displayText)
        updateToolbarColor(binding.gameRecyclerView.computeVerticalScrollOffset())
        binding.bgGradientView2.setStartColor(startColor)
    }

    /**
     * With toolbarGradientH at 60 px, a scroll of 30 gives a fraction of 0.5: the overlay and
     * title image are both half visible and the background is halfway between startColor and
     * white; a scroll of 90 gives 1.5 and the solid white state.
     */
    private fun updateToolbarColor(scrollY: Int) {
        val endColor = HiddenColor.parse(StringDecoder.decode(""))
        // A zero height would make the fraction infinite, so nothing changes in that case.
        if (toolbarGradientH == 0) return
        val fraction = scrollY.toFloat() / toolbarGradientH
        // Past the gradient height the overlay is hidden, the title image is opaque and the search
        // box takes the decoded end color; below it the search box stays white.
        if (fraction > 1) {
            binding.bgGradientView2.alpha = 0f
            binding.gameTitleImg2.alpha = 1f
            binding.bgGradientView.setBackgroundColor(Color.WHITE)

            binding.bgSearch.setColor(endColor)
        } else {
            binding.bgGradientView2.alpha = 1 - fraction
            binding.gameTitleImg2.alpha = fraction
            val evaluator = ArgbEvaluator()
            // ArgbEvaluator blends each ARGB channel linearly between startColor at fraction 0 and
            // white at fraction 1; a non-Int result falls back to white.
            val color = evaluator.evaluate(fraction, startColor, Color.WHITE) as? Int
            binding.bgGradientView.setBackgroundColor(color ?: Color.WHITE)

            binding.bgSearch.setColor(Color.WHITE)
        }
    }

    /**
     * Wires every observer before anything loads, so no update from the shared view model is
     * missed; the launch counter is bumped once per call.
     */
    override fun initData() {
        UserSessionCache.getInstance().incrementLaunchCount()
        gameListV2ViewModel.gameListSegmentLiveData.observe(this) {
            // 刷新
            if (it.isRefresh) {
                // A full refresh starts exposure tracking over so the new list reports its items
                // again.
                itemExposure.clear()
                binding.swipeRefreshLayout.finishRefresh()
                // setList replaces the whole data set, while the load-more branch below appends
                // with addData.
                gameListV2Adapter.setList(it.items)
                // 刷新后 首屏轮播图（若有）选中的 更新标题字体色和标题栏颜色
                gameListV2Adapter.data
                    .firstOrNull { item -> item is GameListBannerItem }
                    ?.let { item -> item as GameListBannerItem }
                    ?.getBannerList()
                    ?.getOrNull(0)
                    ?.let { firstBannerItem ->
                        onSelectBanner2UpdateToolbarColor(firstBannerItem)
                        // The first banner entry gets no page-change callback after a refresh, so
                        // its color and exposure are applied here by hand.
                        onBannerItemExposure(0, firstBannerItem)
                    }
                afterRefreshGameList(gameListV2Adapter.data)
                // Search hot keywords are requested only when not in audit mode, matching the
                // hidden search views in initView.
                if (!isAppStoreAuditMode) {
                    gameListV2ViewModel.requestSearchInfo()
                }
                // An empty first page shows the empty state with its retry listener; otherwise the
                // content child is shown.
                if (it.items.isNotEmpty()) {
                    binding.statusLayout.showLastChild()
                } else {
                    binding.statusLayout.showEmpty()
                }
            } else {
                // 加载更多
                gameListV2Adapter.addData(it.items)
            }
            // 记录第一个游戏推荐项的位置 用于处理间距
            if (it.page == it.totalPage
                && firstMoreGameRecommendPos < 0
            ) {
                // Recorded once, when the last page is reached; it stays set until a
                // pull-to-refresh resets it to -1. indexOfFirst gives -1 when there is no
                // GameItem, so it is looked for again on the next segment.
                firstMoreGameRecommendPos = gameListV2Adapter.data.indexOfFirst { listItem -> listItem is GameItem }
            }
            // 加载更多
            if (it.isEnd) {
                // isEnd tells the load-more module to stop asking for pages; otherwise it is ready
                // for the next load.
                gameListV2Adapter.loadMoreModule.loadMoreEnd()
            } else {
                gameListV2Adapter.loadMoreModule.loadMoreComplete()
            }
        }
        // 刷新最近玩
        gameListV2ViewModel.refreshRecentPlayLiveData.observe(this) {
            // Replaces the first item of type 0 in place and redraws just that row; if no such row
            // is in the list the update is dropped.
            val data = gameListV2Adapter.data
            val recentlyPlayedPos = data.indexOfFirst { item -> item.itemType == 0 }
            if (recentlyPlayedPos < 0) return@observe
            data[recentlyPlayedPos] = it
            gameListV2Adapter.notifyItemChanged(recentlyPlayedPos)
        }
        // 刷新奖励区域
        gameListV2ViewModel.refreshGoodGameQuickBuckAreaRewardLiveData.observe(this) {
            // Same in-place swap for the first row of item type 8, the one shown by the
            // outside-jump provider.
            val data = gameListV2Adapter.data
            val markType = 8
            val pos = data.indexOfFirst { item -> item.itemType == markType }
            if (pos < 0) return@observe
            data[pos] = it
            gameListV2Adapter.notifyItemChanged(pos)
        }
        // 展示详情弹窗
        gameListV2ViewModel.goodGameQuickBuckDetailLiveData.observe(this) { result ->
            try {
                // getOrThrow throws for a failed Result, and requireContext throws when the
                // fragment is detached; both land in the catch and show a short toast.
                val detail = result.getOrThrow()
                OutsideJumpDetailDialog.showDialog(requireContext(), detail)
            } catch (e: Exception) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        // 转盘切换结果
        gameListV2ViewModel.getTurntablePickChangeResultLiveData.observe(this) { isSuccess ->
            context?.let {
                // On success the wallet page is opened before the toast; both cases need a
                // context, or the result is dropped.
                if (isSuccess) {
                    WanUtil.openWalletPage(it)
                    DimenUtils.showToast(it, StringDecoder.decode(""))
                } else {
                    DimenUtils.showToast(it, StringDecoder.decode(""))
                }
            }
        }
        // 更新信息
        gameListV2ViewModel.versionUpgradeLiveData.observe(this) {
            // The list is first loaded here: with no update or a status of 1 or less it refreshes
            // at once; otherwise it waits until the user skips the update dialog.
            if (it == null || it.status <= 1) {
                gameListV2ViewModel.refreshGameList()
            } else {
                AppUpdateDialog.show(requireContext(), it, object : AppUpdateDialog.SkipCallback {
                    override fun onSkip() {
                        gameListV2ViewModel.refreshGameList()
                    }
                })
            }
        }
        // 去广告剩余时间刷新
        gameListV2ViewModel.updateRemainSkipAdMillisLiveData.observe(this) {
            binding.adFreeTimeTips.show(it)
        }
        gameListV2ViewModel.gameSearchInfoLiveData.observe(this) {
            if (it.hotKeywordList.isNotEmpty()) {
                // An empty keyword list keeps the previous current keyword but still empties the
                // banner.
                currentBannerHotKeyword = it.hotKeywordList.firstOrNull()?.keyword ?: ""
            }
            val keyWordList = it.hotKeywordList.map { item -> item.keyword }
            searchHotKeyBanner.setDatas(keyWordList)
        }
        activity?.let {
            val homeVm = HomeVm.get(it)
            // Popups from HomeVm are shown only when the payload is non-null and the fragment
            // still has an activity; the play-more callback does nothing.
            homeVm.embedGameSecondLaunchV2Live.observe(this) { popUpInfo ->
                if (popUpInfo == null) return@observe
                val activity = activity ?: return@observe
                HomeDialogPopManager.instance.showEmbedGameDialog(activity, popUpInfo, object : EmbedGameV2Dialog.PopupCallback {
                    override fun onPlayMore() {}
                })
            }
            homeVm.embedGameTiktokVideoLive.observe(this) { popUpInfo ->
                if (popUpInfo == null) return@observe
                val activity = activity ?: return@observe
                HomeDialogPopManager.instance.showEmbedGameDialogFlagged(activity, popUpInfo, object : EmbedGameV2Dialog.PopupCallback {
                    override fun onPlayMore() {}
                })
            }
            // 今日存钱罐任务展示
            homeVm.todayBoxDetailEnterLive.observe(this) { enter ->
                if (enter == null) return@observe
                // Null payloads are ignored, so the mission view keeps its last state until the
                // hide LiveData fires.
                binding.todayPiggyBoxMissionView.show(enter)
            }
            homeVm.todayBoxDetailEnterHideLive.observe(this) {
                binding.todayPiggyBoxMissionView.hide()
            }
        }
        // 进入页面埋点
        val flowNo = arguments?.getString(StringDecoder.decode(""), "") ?: ""
        // The page-entry event is sent once per initData call; the flow number is attached only
        // when the argument is present and non-empty.
        val event = AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
        if (flowNo.isNotEmpty()) {
            event.putString(StringDecoder.decode(""), flowNo)
        }
        event.send()
    }

    override fun initView() {
        // 标题图标长按进入测试页
        if (StringDecoder.decode("") != StringDecoder.decode("")) {
            binding.gameTitleImg.setOnLongClickListener { v: View? ->
                startActivity(Intent(activity, TestFragment::class.java))
                false
            }
        }
        // 设置列表适配器
        binding.gameRecyclerView.layoutManager = OffsetLinearLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 游戏list，每行两个，其余类型每行一个
                    val type = gameListV2Adapter.data.getOrNull(position)
                    return if (type is GameItem) 1 else 2
                }
            }
        }
        // The adapter is attached before its providers are registered; no data is set until the
        // view model publishes a segment.
        binding.gameRecyclerView.adapter = gameListV2Adapter
        // 设置列表provider
        initialAdapterProvider()
        // 设置item间距
        binding.gameRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Game cells get vertical padding on both sides and a wider outer margin chosen by
            // parity: if the first game sits at index 4, even indices are left cells (wide left)
            // and odd ones right cells (wide right); if it sits at 5 the roles swap. Until that
            // index is known game cells get no side margins.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                context?.let {
                    val adapterPosition = parent.getChildAdapterPosition(view)
                    val currentType = gameListV2Adapter.data.getOrNull(adapterPosition)
                    val itemTopAndToStartEndPadding = it.resources.getDimensionPixelSize(R.dimen.wan_dp_6)
                    val firstRowTopPadding = it.resources.getDimensionPixelSize(R.dimen.wan_dp_12)
                    if (currentType is GameItem) {
                        outRect.top = itemTopAndToStartEndPadding
                        outRect.bottom = itemTopAndToStartEndPadding
                        when {
                            firstMoreGameRecommendPos >= 0 -> {
                                if (firstMoreGameRecommendPos % 2 == 0) {
                                    if (adapterPosition % 2 == 0) {
                                        outRect.left = firstRowTopPadding
                                        outRect.right = itemTopAndToStartEndPadding
                                    } else {
                                        outRect.left = itemTopAndToStartEndPadding
                                        outRect.right = firstRowTopPadding
                                    }
                                } else {
                                    if (adapterPosition % 2 == 0) {
                                        outRect.left = itemTopAndToStartEndPadding
                                        outRect.right = firstRowTopPadding
                                    } else {
                                        outRect.left = firstRowTopPadding
                                        outRect.right = itemTopAndToStartEndPadding
                                    }
                                }
                            }
                            else -> {
                                outRect.left = 0
                                outRect.right = 0
                            }
                        }
                    } else {
                        // Non-game rows span the full width with no side margins; only the row at
                        // index 0 gets the larger top padding.
                        outRect.left = 0
                        outRect.right = 0
                        if (adapterPosition == 0) {
                            outRect.top = firstRowTopPadding
                            outRect.bottom = itemTopAndToStartEndPadding
                        } else {
                            outRect.top = itemTopAndToStartEndPadding
                            outRect.bottom = itemTopAndToStartEndPadding
                        }
                    }
                }
            }
        })
        // 列表滚动监听
        binding.gameRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The full-width background is hidden only at the very top; any offset above 0 makes
            // it opaque before the gradient is applied.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollY = binding.gameRecyclerView.computeVerticalScrollOffset()

                if (scrollY <= 0) {
                    binding.bgGradientView.alpha = 0.0f
                } else {
                    binding.bgGradientView.alpha = 1.0f
                }
                // 更新标题栏渐变色
                updateToolbarColor(scrollY)
            }
        })
        // 设置刷新逻辑
        binding.swipeRefreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Resetting the index makes the next last-page segment record it again for the new
            // list.
            firstMoreGameRecommendPos = -1
            gameListV2ViewModel.refreshGameList()
        }
        // 设置列表加载更多逻辑
        gameListV2Adapter.loadMoreModule.preLoadNumber = 3
        // The load-more module requests the next page when preLoadNumber items remain before the
        // end.
        gameListV2Adapter.loadMoreModule.setOnLoadMoreListener {
            // 加载更多
            gameListV2ViewModel.loadGameList()
        }
        // Audit mode hides every search entry point: box, icon, divider and keyword banner.
        if (isAppStoreAuditMode) {
            binding.bgSearch.visibility = View.GONE
            binding.ivSearch.visibility = View.GONE
            binding.vLine.visibility = View.GONE
            binding.searchBanner.visibility = View.GONE
        } else {
            binding.bgSearch.visibility = View.VISIBLE
            binding.ivSearch.visibility = View.VISIBLE
            binding.vLine.visibility = View.VISIBLE
            binding.searchBanner.visibility = View.VISIBLE
        }
        // 跳转搜索
        ClickUtils.applySingleDebouncing(binding.bgSearch) {
            // Debounced so fast repeated taps do not start the search screen twice.
            goSearch()
        }
        // Casting context to FragmentActivity requires the host to be one; the banner scrolls
        // vertically every 3000 ms, ignores swipes, and a tap goes to search.
        binding.searchBanner.addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(searchHotKeyBanner)
            .setOrientation(Banner.VERTICAL)
            .setLoopTime(3000)
            .setUserInputEnabled(false)
            .setIntercept(false)
            .setStartPosition(0)
            .setOnBannerListener { _: Any?, _: Int -> goSearch() }
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Only in-range positions update the keyword, so an out-of-range index leaves the
                // last keyword in place.
                override fun onPageSelected(position: Int) {
                    if (position >= 0 && position < searchHotKeyBanner.getItemCount()) {
                        currentBannerHotKeyword = searchHotKeyBanner.getData(position) as String
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        // Debounced tap opens the today box dialog through HomeVm and sends an event, both only
        // while attached to an activity.
        ClickUtils.applySingleDebouncing(binding.todayPiggyBoxMissionView) {
            activity?.let {
                HomeVm.get(it).openTodayBoxDetailDialog()
                // 埋点
                AnalyticsEvents.newEvent(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .send()
            }
        }
        // 状态切换相关
        binding.statusLayout.setEmptyRetryListener {
            // Retry from the empty state shows loading and asks for a fresh list, whose result
            // goes back through the segment observer.
            binding.statusLayout.showLoading()
            gameListV2ViewModel.refreshGameList()
        }
        // The loading state holds until the first refresh segment switches it to content or empty.
        binding.statusLayout.showLoading()
        // 加载游戏列表
        gameListV2ViewModel.gameListInitial(requireContext())
    }

    /**
     * Inflates without attaching to the container; the fragment manager adds the root view itself.
     */
    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameListV2Binding {
        return PageGameListV2Binding.inflate(inflater, container, false)
    }

}
