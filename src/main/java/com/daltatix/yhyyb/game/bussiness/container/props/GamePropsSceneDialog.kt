/*
 * Shows a full-screen popup with three panels for a props scene: a request panel, a receive panel
 * and a highlight-tips panel, with exactly one visible at a time. onCreate binds the layout, fills
 * all three panels from propsSceneParams and opens on the request panel. The request button loads
 * a rewarded video ad; a rewarded close notifies the callback and the subclass, then switches to
 * the receive panel. The receive button either hides the dialog or briefly shows the tips panel,
 * depending on a per-game tally kept in GameBusinessPrefs. Subclasses supply the UI hooks and
 * hide().
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsScene1Binding
import unnamed.AdError
import unnamed.AdAnalytics
import unnamed.AdInfo2
import unnamed.AdManager2
import unnamed.AdRequestInfo
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.DimenUtils
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.NumberFormatter
import unnamed.ShowItem
import unnamed.GameTimeStatisticianRegistry
import unnamed.StringDecoder

/**
 * The lint check for custom views without the standard constructors is suppressed because this
 * popup needs its scene data at construction.
 */
@SuppressLint("ViewConstructor")
abstract class GamePropsSceneDialog(
    context: Context,
    val sceneType: Int,
    val gameRequest: CardInfo,
    val currentGameStartLevel: Int,
    val propsSceneParams: ShowItem,
    val callback: Callback,
) : FullScreenPopupView(context) {

    /**
     * Stays null until onCreate binds the inflated content; the layout methods return early and
     * the switch methods do nothing while it is null.
     */
    private var binding: WanGameBusinessDialogPropsScene1Binding? = null

    /**
     * Called from switchRequest each time the request panel is made visible, including once at the
     * end of onCreate.
     */
    abstract fun onRequestUIShow()

    /**
     * Called from switchReceive after a rewarded ad closes.
     */
    abstract fun onReceiveUIShow()

    /**
     * Runs after the ad load has been started, inside the debounced click.
     */
    abstract fun onRequestBtnClick()

    abstract fun onReceiveProps()

    /**
     * Used by the request close button, by the receive button once the tally reaches 3, and by the
     * 3000 ms timer after the tips are shown.
     */
    abstract fun hide()

    /**
     * onReceive fires on a rewarded ad close, before the subclass hook and the panel switch;
     * onDismiss is called from doAfterDismiss.
     */
    interface Callback : BaseCallback {
        fun onReceive()
    }

    /**
     * Fills the request panel; each branch sets visibility explicitly, so the result does not
     * depend on what the XML declares.
     */
    private fun layoutRequest() {
        val binding = binding ?: return

        binding.tvRequestTitle.text = Html.fromHtml(propsSceneParams.requestTitle)

        binding.tvRequestBtn.text = Html.fromHtml(propsSceneParams.requestBtnText)

        // The red-bag item is shown only when redBag is present. Its count text is hidden, so only
        // the picture and name appear.
        propsSceneParams.redBag?.let {
            binding.redBagRequestItem.root.visibility = View.VISIBLE
            Glide.with(context)
                .load(it.readRedBagPictureUrl())
                .into(binding.redBagRequestItem.ivProps)
            binding.redBagRequestItem.tvPropsNum.visibility = View.GONE
            binding.redBagRequestItem.tvPropsName.text = it.readRedBagName()

        } ?: run {
            binding.redBagRequestItem.root.visibility = View.GONE
        }

        // With no prop, the props item keeps whatever the inflated layout holds.
        propsSceneParams.prop?.let {
            Glide.with(context)
                .load(it.pictureUrl)
                .into(binding.propsRequestItem.ivProps)
            binding.propsRequestItem.tvPropsName.text = it.name
            binding.propsRequestItem.tvPropsNum.visibility = View.VISIBLE
            binding.propsRequestItem.tvPropsNum.text = "${StringDecoder.decode("")}${it.num}"
        }

        binding.ivRequestClose.setOnClickListener {
            hide()
        }

        // Debounced, so repeated taps in quick succession do not start several ad loads.
        ClickUtils.applySingleDebouncing(binding.ivRequestBtn) {
            loadVideoAd4ReceiveProps()
            onRequestBtnClick()
        }
    }

    /**
     * Fills the receive panel up front, although it stays hidden until a rewarded close calls
     * switchReceive.
     */
    private fun layoutReceive() {
        val binding = binding ?: return

        binding.tvReceiveBtn.text = Html.fromHtml(propsSceneParams.receiveBtnText)

        propsSceneParams.redBag?.let {
            binding.tvReceiveTips.text = StringDecoder.decode("")
            binding.redBagReceiveItem.root.visibility = View.VISIBLE
            Glide.with(context)
                .load(it.readRedBagPictureUrl())
                .into(binding.redBagReceiveItem.ivProps)
            binding.redBagReceiveItem.tvPropsTag.text = it.readTag()
            binding.redBagReceiveItem.tvPropsName.text =
                NumberFormatter.format(it.readRedBagRandom()) + StringDecoder.decode("")

        } ?: run {
            // Without a red bag, both the tips text and the red-bag item are hidden, and the
            // receive button's top margin is set from the wan_dp_36 dimension.
            binding.redBagReceiveItem.root.visibility = View.GONE
            binding.tvReceiveTips.visibility = View.GONE
            (binding.ivReceiveBtn.layoutParams as? ConstraintLayout.LayoutParams)?.also {
                it.topMargin = context.resources.getDimensionPixelSize(R.dimen.wan_dp_36)
            }
        }

        propsSceneParams.prop?.let {
            Glide.with(context)
                .load(it.pictureUrl)
                .into(binding.propsReceiveItem.ivProps)
            binding.propsReceiveItem.tvPropsTag.text = it.tagText
            binding.propsReceiveItem.tvPropsName.text = "${it.name}${it.num}"
        }

        // The tally is read again at click time. Example: stored values 0, 1 and 2 are each
        // incremented and the tips are shown, so the tips appear at most three times per
        // gameRequest.name. From 3 onward the dialog simply hides.
        ClickUtils.applySingleDebouncing(binding.ivReceiveBtn) {
            val propsTipsTally = GameBusinessPrefs.getGroupTally(gameRequest.name)
            if (propsTipsTally >= 3) {
                hide()
            } else {
                GameBusinessPrefs.incrementGroupTally(gameRequest.name)

                showPropsTips()
            }
        }
    }

    private fun layoutPropsHighlightTips() {
        val binding = binding ?: return

        // Uses the same threshold as the receive button, so tipsRateArray is only assigned while
        // the tips can still be shown. The check reads the tally as it was at onCreate.
        val propsTipsTally = GameBusinessPrefs.getGroupTally(gameRequest.name)
        if (propsTipsTally >= 3) {
            return
        }

        // start layout
        binding.gamePropsHighlightTips.tipsRateArray = propsSceneParams.tipsRateArray
        // end layout
    }

    /**
     * Hides both panels, shows the tips, and schedules hide() on the tips view 3000 ms later.
     */
    private fun showPropsTips() {
        switchPropsHighlightTips()

        binding?.gamePropsHighlightTips?.postDelayed({ hide() }, 3000)
    }

    // ads
    private fun loadVideoAd4ReceiveProps() {
        // Without an Activity context, nothing is loaded and the request click only runs
        // onRequestBtnClick.
        val activity = context as? Activity ?: return
        val posId = StringDecoder.decode("")

        // Each failure path logs, resets AdManager2 and shows a toast. Success flows onLoaded,
        // then showAd, then onClosed.
        val listener = object : OnceVideoAdSupport() {
            override fun onLoaded() {
                // start points
                AdAnalytics.instance.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}")
                // end points

                showAd(activity, posId)
            }

            override fun onLoadFailed(cause: String?) {
                // start points
                AdAnalytics.instance.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${cause ?: ""}")
                AdManager2.instance.reset()
                // end points

                DimenUtils.showToast(
                    this@GamePropsSceneDialog.context,
                    StringDecoder.decode("")
                )
            }

            override fun onAdError(adInfo: AdInfo2?, adError: AdError?) {
                // The superclass handling runs before this class logs and resets.
                super.onAdError(adInfo, adError)

                // start points
                AdAnalytics.instance.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${adError?.code} ${adError?.message}")
                AdManager2.instance.reset()
                // end points

                DimenUtils.showToast(
                    this@GamePropsSceneDialog.context,
                    StringDecoder.decode("")
                )
            }

            // The shared ad manager is reset as soon as an ad is prepared, not when it closes.
            override fun onAdPrepared(adInfo: AdInfo2) {
                AdManager2.instance.reset()
            }

            // Request info is posted whether or not a reward was earned. Only a reward leads to
            // receiveProps and the receive panel. With null info, the close is only logged and the
            // request panel stays.
            override fun onClosed(adRequestInfo: AdRequestInfo?, isReward: Boolean) {
                adRequestInfo?.also {
                    GameApi.instance.postRequestInfo(it)

                    // start points
                    if (isReward) {
                        AdAnalytics.instance.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${it.sessionId}")
                        videoAdReceiveReward()
                    } else {
                        AdAnalytics.instance.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}${it.sessionId}")
                        DimenUtils.showToast(
                            this@GamePropsSceneDialog.context,
                            StringDecoder.decode("")
                        )
                    }
                } ?: run {
                    // start points
                    AdAnalytics.instance.log("${StringDecoder.decode("")}$sceneType${StringDecoder.decode("")}")
                    // end points
                }
            }
        }

        // start points
        AdManager2.instance.preload()
        // end points

        listener.loadAdView(activity, posId, gameRequest.name, gameRequest.tag)
    }

    /**
     * The receive callbacks run before the panel switch, so onReceiveUIShow sees the props already
     * received.
     */
    private fun videoAdReceiveReward() {
        receiveProps()

        switchReceive()
    }

    /**
     * switchRequest, switchReceive and switchPropsHighlightTips each leave exactly one of the
     * three views visible.
     */
    private fun switchRequest() {
        binding?.clRequest?.visibility = View.VISIBLE
        binding?.clReceive?.visibility = View.GONE

        binding?.gamePropsHighlightTips?.visibility = View.GONE

        onRequestUIShow()
    }

    private fun switchReceive() {
        binding?.clRequest?.visibility = View.GONE
        binding?.clReceive?.visibility = View.VISIBLE

        binding?.gamePropsHighlightTips?.visibility = View.GONE

        onReceiveUIShow()
    }

    private fun switchPropsHighlightTips() {
        binding?.clRequest?.visibility = View.GONE
        binding?.clReceive?.visibility = View.GONE

        binding?.gamePropsHighlightTips?.visibility = View.VISIBLE
    }

    /**
     * The external callback is notified before the subclass hook.
     */
    private fun receiveProps() {
        callback.onReceive()
        onReceiveProps()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_props_scene_1
    }

    /**
     * Binding must come first because every layout method returns early while binding is null.
     * switchRequest runs last, so the popup opens on the request panel.
     */
    override fun onCreate() {
        super.onCreate()

        binding = WanGameBusinessDialogPropsScene1Binding.bind(contentView)

        layoutRequest()

        layoutReceive()

        layoutPropsHighlightTips()

        switchRequest()
    }

    /**
     * The statistician is looked up by context.toString(), so the enter here and the leave in
     * doAfterDismiss reach the same entry. If the registry has no entry, nothing is tracked.
     */
    override fun doAfterShow() {
        super.doAfterShow()

        // start game time statistician
        GameTimeStatisticianRegistry.get(context.toString())?.enter(StringDecoder.decode(""))
        // end
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()

        // The callback hears of the dismissal before the statistician leave is recorded.
        callback.onDismiss()

        // stop game time statistician
        GameTimeStatisticianRegistry.get(context.toString())?.leave(StringDecoder.decode(""))
        // end
    }
}
