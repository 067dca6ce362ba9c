/*
 * Keeps one ongoing notification for the service and rebuilds it whenever
 * NotificationWidgetsTimingManager.notificationDataFlow emits. ServiceStarter.start launches the
 * service. onCreate posts a plain placeholder through startForeground, then collects the flow on a
 * main-thread scope and calls refreshNotification. That method builds either a welfare-task card
 * or a three-slot game card, depending on isWidgetSupported. Both cards are custom RemoteViews
 * whose click targets are PendingIntents into InnerLaunchDispatchActivity, each drawing a new code
 * from the shared requestCode counter. Every post reuses notificationId, so the card is replaced
 * in place, and each refresh may queue one delayed retry through scheduleXiaomiRefresh.
 */
package com.daltatix.yhyyb.embedded_game.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean
import com.daltatix.yhyyb.bean.WelfareCenterNotificationTaskBean
import com.daltatix.yhyyb.databinding.LayoutNotifyGameEntry1Binding
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdLogger
import unnamed.BitmapHelper
import com.yao.guang.adsource.mediatomsource.FeatureFlags
import unnamed.HiddenColor
import unnamed.ReportLogger
import unnamed.ShortcutParams
import unnamed.StringDecoder
import unnamed.UserSessionCache

/**
 * A started-only service, since onBind returns null. Its state is the coroutine scope, the
 * request-code counter and the fixed notification id and channel id, which every startForeground
 * call reuses.
 */
class GameForegroundService : Service() {

    // 我们需要一个唯一的通知ID
    private val notificationId = 11003

    // 通知渠道ID
    private val channelId: String = GameForegroundService::class.java.simpleName

    /**
     * On API 26 and later, a service started with startForegroundService must call startForeground
     * within a short system deadline. onCreate meets that deadline by calling
     * startForegroundNotification before doing anything else.
     */
    companion object ServiceStarter {
        fun start(context: Context) {
            val intent = Intent(context, GameForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                // Below API 26 a plain startService is enough, because the background start limits
                // and the foreground deadline do not apply there.
                context.startService(intent)
            }
        }
    }

    /**
     * Binding is not supported, so clients can only start the service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The log tag is a decoded prefix followed by the simple class name.
     */
    private val tag: String = StringDecoder.decode("") + GameForegroundService::class.java.simpleName

    /**
     * A main-dispatcher scope that owns the flow collector and every refresh coroutine, and that
     * onDestroy cancels. Running on the main thread also matters because Glide's into() call in
     * loadIconBitmapAsync must be made on that thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The shared counter behind getNextToggleGame25RequestCode. The placeholder notification,
     * every game-card target and every welfare task all draw from it, so the PendingIntents of one
     * card never share a code.
     */
    private var requestCode = 1

    /**
     * Returns true only when RomUtils.isHuawei() is false, the first feature flag is enabled and
     * the second flag is disabled. For example, flags (enabled, enabled) give false.
     * refreshNotification treats true as the welfare card and false as the game card.
     */
    private fun isWidgetSupported(): Boolean {
        val xiaomiFlowMode =
            FeatureFlags.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))
        val hideIconMode =
            FeatureFlags.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))
        return !RomUtils.isHuawei() && xiaomiFlowMode && !hideIconMode
    }


    override fun onCreate() {
        super.onCreate()
        ReportLogger.log(tag, StringDecoder.decode(""))

        // 【关键】让自己成为前台服务
        startForegroundNotification()

        // 初始化观察者模式的监听，每次数据变化时重新判断并刷新通知
        scope.launch {
            // Each emission only triggers a refresh; the emitted value itself is ignored, and
            // refreshNotification reads fresh data from UserSessionCache. isWidgetSupported is
            // evaluated again for every emission, so a flag change switches the card type on the
            // next emission. The collector ends when scope is cancelled.
            NotificationWidgetsTimingManager.notificationDataFlow.collect {
                refreshNotification(isWidgetSupported())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the flow collector and any refresh coroutine that is still loading icons or
        // waiting in its 2-second delay. A retry already queued by scheduleXiaomiRefresh goes
        // through ThreadUtils rather than scope, so this call does not remove it.
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reports the start command to PushAutoTrackHelper before returning the base class's
        // default result.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Builds the game card in three stages. First it fills three slots of an inflated layout,
     * loading icons one at a time, so the total wait is the sum of the loads. Then it renders that
     * layout into one bitmap, because RemoteViews cannot carry an arbitrary inflated view. Finally
     * it wraps the bitmap with click targets. Every call uses four request codes: one for the
     * whole card and one for each slot, whether the slot is filled or not.
     */
    private suspend fun buildGameRemoteViews(context: Context, gameList: List<GameWidgetBean>): RemoteViews {
        // 准备资源
        val placeholderRes = R.color.color_bg
        val packageName = context.packageName
        // 1. 填充游戏列表数据 (UI Data)
        val layoutTop = LayoutInflater.from(context).inflate(R.layout.layout_notify_game_entry_1, null)
        // The binding is used only to set views before rendering; nothing from it reaches the
        // notification except the rendered bitmap.
        val binding = LayoutNotifyGameEntry1Binding.bind(layoutTop)

        // Slots are filled by index, so only the first three games appear. Entries past index 2
        // match no branch of the when below.
        gameList.forEachIndexed { index, bean ->
            // 准备数据
            val name = bean.productName
            // The amount text is the bean's income followed by a decoded suffix.
            val amount = bean.income + StringDecoder.decode("")
            // Suspends until Glide reports back. A null result, from a failed or cleared load,
            // falls back to the color_bg placeholder below.
            val bitmap = loadIconBitmapAsync(context, bean.iconUrl)

            // 直接赋值给 Binding 对象
            when (index) {
                0 -> {
                    binding.tvGameName1.text = name
                    binding.tvGameRedPacket.text = amount
                    if (bitmap != null) binding.ivGameLogo1.setImageBitmap(bitmap)
                    else binding.ivGameLogo1.setImageResource(placeholderRes)
                }

                1 -> {
                    binding.tvGameName2.text = name
                    binding.tvGameRedPacket2.text = amount
                    if (bitmap != null) binding.ivGameLogo2.setImageBitmap(bitmap)
                    else binding.ivGameLogo2.setImageResource(placeholderRes)
                }

                2 -> {
                    binding.tvGameName3.text = name
                    binding.tvGameRedPacket3.text = amount
                    if (bitmap != null) binding.ivGameLogo3.setImageBitmap(bitmap)
                    else binding.ivGameLogo3.setImageResource(placeholderRes)
                }
            }
        }

        // 处理不足 3 个的情况
        if (gameList.size < 3) {
            // Blanks the slots that have no game, so the freshly inflated layout never shows its
            // own design-time text. For example, a list of size 1 loops i = 1..2 and blanks slots
            // two and three, while size 0 blanks all three.
            val startIndex = gameList.size
            for (i in startIndex..2) {
                val emptyName = StringDecoder.decode("")
                val emptyAmount = StringDecoder.decode("")

                when (i) {
                    0 -> {
                        binding.tvGameName1.text = emptyName
                        binding.tvGameRedPacket.text = emptyAmount
                        binding.ivGameLogo1.setImageResource(placeholderRes)
                    }

                    1 -> {
                        binding.tvGameName2.text = emptyName
                        binding.tvGameRedPacket2.text = emptyAmount
                        binding.ivGameLogo2.setImageResource(placeholderRes)
                    }

                    2 -> {
                        binding.tvGameName3.text = emptyName
                        binding.tvGameRedPacket3.text = emptyAmount
                        binding.ivGameLogo3.setImageResource(placeholderRes)
                    }
                }
            }
        }

        // 2. 生成位图 (216dp x 102dp)
        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_216)
        // The render bounds come from the wan_dp_216 and wan_dp_102 dimension resources, so the
        // pixel size follows screen density.
        val maxHeight = context.resources.getDimensionPixelSize(R.dimen.wan_dp_102)
        val entryBitmap = BitmapHelper.renderViewToBitmap(layoutTop, maxWidth, maxHeight)

        // 3. 构建 RemoteViews
        val markRemoteViews = RemoteViews(packageName, R.layout.notify_game_entry)

        // 填充位图
        markRemoteViews.setImageViewBitmap(R.id.ivGame, entryBitmap)

        // 设置其它静态文本等
        markRemoteViews.setTextViewText(R.id.tvAppName, StringDecoder.decode(""))

        // 4. 处理“查看更多”的样式
        // R.mipmap.img_notify_game_entry_2 是一张固定的切图，直接用普通 View 渲染即可
        val arrowView = ImageView(context)
        // The more-arrow is a fixed image, rendered separately into its own bitmap at wan_dp_100
        // by wan_dp_32.
        arrowView.setImageResource(R.mipmap.img_notify_game_entry_2)
        // 尺寸设置也直接写死 (100dp, 32dp)
        val arrowBitmap = BitmapHelper.renderViewToBitmap(
            arrowView,
            context.resources.getDimensionPixelSize(R.dimen.wan_dp_100),
            context.resources.getDimensionPixelSize(R.dimen.wan_dp_32)
        )
        markRemoteViews.setImageViewBitmap(R.id.ivMore, arrowBitmap)

        // 5. 设置 PendingIntent
        // 整个卡片的点击入口
        var toggleGame25RequestCode = getNextToggleGame25RequestCode()
        // The whole-card target, attached to R.id.root below. Its ShortcutParams carry only a
        // source and name no game.
        var toggleGame25Intent: Intent = InnerLaunchDispatchActivity.newIntent(
            context = context,
            packageName = StringDecoder.decode(""),
            className = StringDecoder.decode(""),
            shortcutParams = ShortcutParams(
                source = StringDecoder.decode(""),
            )
        )
        // PushAutoTrackHelper receives the same request code, intent and flags before and after
        // the PendingIntent is created. Every PendingIntent in this class follows that same order.
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            toggleGame25RequestCode,
            toggleGame25Intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Each target needs its own request code. PendingIntent.getActivity returns the existing
        // PendingIntent when the request code and intent match (extras are ignored in that
        // comparison), and FLAG_UPDATE_CURRENT then overwrites its extras. Slots sharing a code
        // would therefore all open the last slot's game. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        var toggleGame25PendingIntent = PendingIntent.getActivity(
            context,
            toggleGame25RequestCode,
            toggleGame25Intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            toggleGame25PendingIntent,
            context,
            toggleGame25RequestCode,
            toggleGame25Intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        markRemoteViews.setOnClickPendingIntent(R.id.root, toggleGame25PendingIntent)

        // When slot one has a game, tapping it opens that game, passing prdId and productName in
        // ShortcutParams. When there is no first game, the run branch binds a source-only entry
        // intent under its own request code. The two blocks that follow repeat this rule for slots
        // two and three.
        gameList.getOrNull(0)?.let {
            // 有游戏时打开对应游戏
            toggleGame25RequestCode = getNextToggleGame25RequestCode()
            toggleGame25Intent = InnerLaunchDispatchActivity.newIntent(
                context = context,
                packageName = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                shortcutParams = ShortcutParams(
                    prdId = it.prdId,
                    productName = it.productName,
                    source = StringDecoder.decode("")
                )
            )
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            toggleGame25PendingIntent = PendingIntent.getActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                toggleGame25PendingIntent,
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            markRemoteViews.setOnClickPendingIntent(R.id.vGame1, toggleGame25PendingIntent)

        } ?: run {
            // 无游戏时打开入口
            toggleGame25RequestCode = getNextToggleGame25RequestCode()
            toggleGame25Intent = InnerLaunchDispatchActivity.newIntent(
                context = context,
                packageName = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                shortcutParams = ShortcutParams(
                    source = StringDecoder.decode(""),
                )
            )
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            toggleGame25PendingIntent = PendingIntent.getActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                toggleGame25PendingIntent,
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            markRemoteViews.setOnClickPendingIntent(R.id.vGame1, toggleGame25PendingIntent)
        }
        // Slot two follows the same rule as slot one and is bound to R.id.vGame2.
        gameList.getOrNull(1)?.let {
            // 有游戏时打开对应游戏
            toggleGame25RequestCode = getNextToggleGame25RequestCode()
            toggleGame25Intent = InnerLaunchDispatchActivity.newIntent(
                context = context,
                packageName = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                shortcutParams = ShortcutParams(
                    prdId = it.prdId,
                    productName = it.productName,
                    source = StringDecoder.decode("")
                )
            )
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            toggleGame25PendingIntent = PendingIntent.getActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                toggleGame25PendingIntent,
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            markRemoteViews.setOnClickPendingIntent(R.id.vGame2, toggleGame25PendingIntent)

        } ?: run {
            // 无游戏时打开入口
            toggleGame25RequestCode = getNextToggleGame25RequestCode()
            toggleGame25Intent = InnerLaunchDispatchActivity.newIntent(
                context = context,
                packageName = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                shortcutParams = ShortcutParams(
                    source = StringDecoder.decode(""),
                )
            )
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            toggleGame25PendingIntent = PendingIntent.getActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                toggleGame25PendingIntent,
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            markRemoteViews.setOnClickPendingIntent(R.id.vGame2, toggleGame25PendingIntent)
        }
        // Slot three is bound to R.id.vGame3. After this block the card has used four request
        // codes; for example, a counter at 5 yields codes 6, 7, 8 and 9.
        gameList.getOrNull(2)?.let {
            // 有游戏时打开对应游戏
            toggleGame25RequestCode = getNextToggleGame25RequestCode()
            toggleGame25Intent = InnerLaunchDispatchActivity.newIntent(
                context = context,
                packageName = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                shortcutParams = ShortcutParams(
                    prdId = it.prdId,
                    productName = it.productName,
                    source = StringDecoder.decode("")
                )
            )
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            toggleGame25PendingIntent = PendingIntent.getActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                toggleGame25PendingIntent,
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            markRemoteViews.setOnClickPendingIntent(R.id.vGame3, toggleGame25PendingIntent)

        } ?: run {
            // 无游戏时打开入口
            toggleGame25RequestCode = getNextToggleGame25RequestCode()
            toggleGame25Intent = InnerLaunchDispatchActivity.newIntent(
                context = context,
                packageName = StringDecoder.decode(""),
                className = StringDecoder.decode(""),
                shortcutParams = ShortcutParams(
                    source = StringDecoder.decode(""),
                )
            )
            PushAutoTrackHelper.hookIntentGetActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            toggleGame25PendingIntent = PendingIntent.getActivity(
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            PushAutoTrackHelper.hookPendingIntentGetActivity(
                toggleGame25PendingIntent,
                context,
                toggleGame25RequestCode,
                toggleGame25Intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            markRemoteViews.setOnClickPendingIntent(R.id.vGame3, toggleGame25PendingIntent)
        }
        // The card is returned without being posted; refreshGameNotification attaches it with
        // setContent and posts it.
        return markRemoteViews
    }

    /**
     * Unlike the game card, the welfare card sets text and styles directly on the RemoteViews. It
     * therefore needs no bitmap rendering or icon loading and does not suspend.
     */
    private fun buildWelfareRemoteViews(context: Context, data: WelfareCenterNotificationBean): RemoteViews {

        val packageName = context.packageName
        val markRemoteViews = RemoteViews(packageName, R.layout.notify_welfare_center)
        markRemoteViews.setTextViewText(R.id.tvAppName, StringDecoder.decode(""))
        // Up to three tasks fill slots v1 to v3; item is the 1-based slot number, and entries
        // beyond the third match no branch. Slots with no task keep whatever the
        // notify_welfare_center layout defines.
        data.recommendTaskWidgetsListVOList.forEachIndexed { index, bean ->
            val item = index + 1
            //准备数据
            val taskTitle = bean.taskName
            val taskSubTitle = bean.subtitle
            // The coin text is a decoded prefix followed by rewardQuota.
            val taskCoin = StringDecoder.decode("") + bean.rewardQuota
            val taskConfirm = bean.bottomTips
            val taskConfirmColor = HiddenColor.parse(StringDecoder.decode(""))
            // The default button background, kept for status 3 and for unlisted statuses; statuses
            // 4 and 5 replace it.
            var taskBgResId = R.drawable.bg_ffe500_c39
            var taskConfirmTextColor: Int

            // taskStatus picks the confirm-button style. Status 3 keeps the default background
            // with a decoded colour. Status 4 uses bg_ff8400_ff4800_c226 with white text. Status 5
            // uses bg_80ffffff_ffe500_c39 with another decoded colour. Any other status gets the
            // default background and a decoded colour.
            when (bean.taskStatus) {
                3 -> {
                    taskConfirmTextColor = HiddenColor.parse(StringDecoder.decode(""))
                }
                4 -> {
                    taskBgResId = R.drawable.bg_ff8400_ff4800_c226
                    taskConfirmTextColor = Color.WHITE
                }
                5 -> {
                    taskBgResId = R.drawable.bg_80ffffff_ffe500_c39
                    taskConfirmTextColor = HiddenColor.parse(StringDecoder.decode(""))
                }
                else -> {
                    taskConfirmTextColor = HiddenColor.parse(StringDecoder.decode(""))
                }
            }
            when (item) {
                1 -> {
                    markRemoteViews.setTextViewText(R.id.tv1Title, taskTitle)
                    markRemoteViews.setTextViewText(R.id.tv1Coin, taskCoin)
                    // Slot one's button view is tvConfirm, whereas the other slots use tv2Confirm
                    // and tv3Confirm.
                    markRemoteViews.setTextViewText(R.id.tvConfirm, taskConfirm)
                    // RemoteViews.setInt calls a one-int method on the target view, looked up by
                    // name, when the notification is inflated. Both method names here are decoded:
                    // the first call passes the background resource id and the second passes the
                    // text colour.
                    markRemoteViews.setInt(R.id.tvConfirm, StringDecoder.decode(""), taskBgResId)
                    markRemoteViews.setInt(R.id.tvConfirm, StringDecoder.decode(""), taskConfirmTextColor)
                    // An empty subtitle hides the view with GONE so it takes no space; a non-empty
                    // subtitle is shown and its text is set.
                    if (bean.subtitle.isNotEmpty()) {
                        markRemoteViews.setViewVisibility(R.id.tv1SubTitle, View.VISIBLE)
                        markRemoteViews.setTextViewText(R.id.tv1SubTitle, taskSubTitle)
                    } else {
                        markRemoteViews.setViewVisibility(R.id.tv1SubTitle, View.GONE)

                    }
                    // Each task slot gets its own PendingIntent and request code from
                    // bindTaskClickIntent, so a refresh with three tasks uses three codes.
                    bindTaskClickIntent(context, markRemoteViews, R.id.v1, bean)
                }

                2 -> {
                    markRemoteViews.setTextViewText(R.id.tv2Title, taskTitle)
                    markRemoteViews.setTextViewText(R.id.tv2Coin, taskCoin)
                    markRemoteViews.setTextViewText(R.id.tv2Confirm, taskConfirm)
                    markRemoteViews.setInt(R.id.tv2Confirm, StringDecoder.decode(""), taskBgResId)
                    markRemoteViews.setInt(R.id.tv2Confirm, StringDecoder.decode(""), taskConfirmTextColor)
                    if (bean.subtitle.isNotEmpty()) {
                        markRemoteViews.setViewVisibility(R.id.tv2SubTitle, View.VISIBLE)
                        markRemoteViews.setTextViewText(R.id.tv2SubTitle, taskSubTitle)
                    } else {
                        markRemoteViews.setViewVisibility(R.id.tv2SubTitle, View.GONE)

                    }
                    bindTaskClickIntent(context, markRemoteViews, R.id.v2, bean)
                }

                3 -> {
                    markRemoteViews.setTextViewText(R.id.tv3Title, taskTitle)
                    markRemoteViews.setTextViewText(R.id.tv3Coin, taskCoin)
                    markRemoteViews.setTextViewText(R.id.tv3Confirm, taskConfirm)
                    markRemoteViews.setInt(R.id.tv3Confirm, StringDecoder.decode(""), taskBgResId)
                    markRemoteViews.setInt(R.id.tv3Confirm, StringDecoder.decode(""), taskConfirmTextColor)
                    if (bean.subtitle.isNotEmpty()) {
                        markRemoteViews.setViewVisibility(R.id.tv3SubTitle, View.VISIBLE)
                        markRemoteViews.setTextViewText(R.id.tv3SubTitle, taskSubTitle)
                    } else {
                        markRemoteViews.setViewVisibility(R.id.tv3SubTitle, View.GONE)

                    }
                    bindTaskClickIntent(context, markRemoteViews, R.id.v3, bean)
                }
            }
        }
        // The card is returned without being posted; refreshWelfareCenterNotification posts it.
        return markRemoteViews
    }

    /**
     * Builds the minimal notification that makes the service foreground during onCreate, before
     * any card data is known. Later refreshes replace it by reusing notificationId.
     */
    private fun startForegroundNotification() {
        val builder = NotificationCompat.Builder(
            /* context = */ this,
            /* channelId = */channelId
        )
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // The title depends on whether the user is signed in, and is read only once, here.
        val welfareCenterEntryTitle =
            if (UserSessionCache.instance.isSignedIn) StringDecoder.decode("") else StringDecoder.decode("")
        builder.setContentTitle(welfareCenterEntryTitle)
        val welfareCenterEntrySubTitle = StringDecoder.decode("")
        builder.setContentText(welfareCenterEntrySubTitle)
        // Draws from the shared counter; on a fresh service this is 2, because the counter starts
        // at 1 and is incremented before being returned.
        val markRequestCode = getNextToggleGame25RequestCode()
        val markIntent: Intent = InnerLaunchDispatchActivity.newIntent(
            context = this,
            packageName = StringDecoder.decode(""),
            className = StringDecoder.decode(""),
            shortcutParams = ShortcutParams(
                source = StringDecoder.decode(""),
            )
        )
        PushAutoTrackHelper.hookIntentGetActivity(
            this,
            markRequestCode,
            markIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val markPendingIntent = PendingIntent.getActivity(
            this,
            markRequestCode,
            markIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            markPendingIntent,
            this,
            markRequestCode,
            markIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Only this placeholder sets a content intent; the custom cards rely on click targets set
        // on their views instead.
        builder.setContentIntent(markPendingIntent)

        val notification = builder.build()

        // On API 26 and later a notification on a channel that does not exist is not shown, so the
        // channel is created before startForeground. Calling this again with the same channelId
        // creates no duplicate. Later refreshes post to this channel and rely on it having been
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java) as NotificationManager
            // Once the channel exists, later createNotificationChannel calls cannot change its
            // importance.
            val channel = NotificationChannel(channelId, StringDecoder.decode(""), NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
        }

        // 将其设为前台服务
        startForeground(notificationId, notification)
    }

    /**
     * 异步加载图片并返回 Bitmap，加载失败或被清理时返回 null
     */
    private suspend fun loadIconBitmapAsync(context: Context, iconUrl: String): Bitmap? {
        // Wraps Glide's callback target in a suspension so buildGameRemoteViews can await each
        // icon in turn. Glide can call onLoadCleared after a result has already been delivered,
        // and resuming a continuation twice throws IllegalStateException. Every callback therefore
        // goes through finishLoading, and only the first one resumes.
        return suspendCoroutine { continuation ->

            Glide.with(context)
                .asBitmap()
                .load(iconUrl)
                .into(object : CustomTarget<Bitmap>() {

                    // --- 通用的结束方法，保证只恢复一次 ---
                    private var isResumed = false
                    private fun finishLoading(bitmap: Bitmap?) {
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(bitmap)
                        }
                    }

                    // --- 成功回调 ---
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        finishLoading(resource) // 成功，返回加载好的 Bitmap
                    }

                    // --- 失败回调 ---
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The null result tells buildGameRemoteViews to use the placeholder image
                        // for this slot.
                        super.onLoadFailed(errorDrawable)
                        // 失败了，直接返回 null
                        finishLoading(null)
                    }

                    // --- 清理回调 ---
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // A clear that arrives before any result also yields null; a clear that
                        // arrives after a result is ignored.
                        finishLoading(null)
                    }
                })
        }
    }

    /**
     * Posts the game card asynchronously, so the caller returns at once. The coroutine builds the
     * card (suspending on icon loads), posts it under notificationId, and sends one exposure event
     * per game in the whole list, not just the three shown. It then waits 2 seconds and sends the
     * widget exposure event. Any exception stops the remaining steps and is printed, but
     * scheduleXiaomiRefresh(false) runs either way.
     */
    private fun refreshGameNotification(context: Context, gameList: List<GameWidgetBean>) {
        scope.launch {
            try {
                // ✅ 获取 RemoteViews
                val remoteViews = buildGameRemoteViews(context, gameList)

                // ✅ 手动构建 Notification
                val builder = NotificationCompat.Builder(context, channelId)
                builder.setSmallIcon(R.mipmap.ic_launcher)
                // setContent supplies the collapsed view only. No title or content intent is set,
                // so taps are handled only by the RemoteViews targets.
                builder.setContent(remoteViews) // 设置自定义布局
                val notification = builder.build()

                // ✅ 更新前台服务绑定的通知
                startForeground(notificationId, notification)

                // 打印上报日志
                ReportLogger.log(tag, StringDecoder.decode(""))

                // 上报游戏曝光
                gameList.forEach { bean ->
                    AdLogger.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), bean.productName)
                        .put(StringDecoder.decode(""), bean.prdId)
                        .put(StringDecoder.decode(""), bean.productName)
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }

                // 上报小组件曝光
                delay(2000)
                // The check runs after the wait, so disabling notifications within those 2 seconds
                // suppresses the event.
                if (NotificationUtils.areNotificationsEnabled()) {
                    AdLogger.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // false makes any queued retry rebuild the game card, matching this path.
            scheduleXiaomiRefresh(false)
        }
    }

    /**
     * Reads the current data from UserSessionCache on every call. true selects the welfare card,
     * whose data may be null; false selects the game list.
     */
    private fun refreshNotification(isSupportWidget: Boolean) {
        if (isSupportWidget) {
            val welfareCenter = UserSessionCache.instance.welfareNotification
            refreshWelfareCenterNotification(this, welfareCenter)
        } else {
            val gameList = UserSessionCache.instance.gameWidgets
            refreshGameNotification(this, gameList)
        }
    }

    /**
     * 构建并发布福利中心通知
     */
    private fun refreshWelfareCenterNotification(context: Context, data: WelfareCenterNotificationBean?) {

        // A null bean returns from the coroutine before anything is posted, which also skips
        // scheduleXiaomiRefresh at the end. Otherwise the steps mirror refreshGameNotification,
        // minus the per-item exposure events; exceptions are printed and retry scheduling still
        // runs.
        scope.launch {
            try {
                data ?: return@launch
                // ✅ 获取 RemoteViews
                val remoteViews = buildWelfareRemoteViews(context, data)

                // 4. 手动构建 Notification
                val builder = NotificationCompat.Builder(context, channelId)

                builder.setSmallIcon(R.mipmap.ic_launcher)
                // 【核心】设置自定义布局内容
                builder.setContent(remoteViews)

                val notification = builder.build()

                // 启动或更新前台服务通知
                startForeground(notificationId, notification)

                // 5. 打印上报日志
                ReportLogger.log(tag, StringDecoder.decode(""))

                // 6. 上报曝光
                delay(2000)
                if (NotificationUtils.areNotificationsEnabled()) {
                    AdLogger.newEvent(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // true keeps any queued retry on the welfare path.
            scheduleXiaomiRefresh(true)
        }
    }

    /**
     * 递增请求码，超过 10000 后重置
     */
    private fun getNextToggleGame25RequestCode(): Int {
        // The check comes before the pre-increment, so codes run from 2 to 10001. With the counter
        // at 10000 a call returns 10001; the next call resets it to 1 and returns 2. After
        // wrapping, codes repeat, so a new PendingIntent can update an older one that has the same
        // code and matching intent.
        if (requestCode > 10000) {
            requestCode = 1
        }
        return ++requestCode
    }

    /**
     * 绑定任务点击 Intent 到指定的 ViewId
     */
    private fun bindTaskClickIntent(
        context: Context,
        markRemoteViews: RemoteViews,
        viewId: Int,
        bean: WelfareCenterNotificationTaskBean
    ) {
        // 1. 确定 Type
        var taskType = ""
        // Builds one welfare task's click target. taskType is set only when the status is not 5
        // and the type is 0, 4 or 7; otherwise it stays empty. For example, status 5 with type 4
        // gives an empty type, while status 3 with type 7 gives a decoded one.
        if (bean.taskStatus != 5) {
            when (bean.type) {
                0 -> taskType = StringDecoder.decode("")
                4 -> taskType = StringDecoder.decode("")
                7 -> taskType = StringDecoder.decode("")
            }
        }

        // 3. 确定 Extra (位置)
        var extra = ""
        // extra is set only for status 3 or 4. So status 5 sends both fields empty, while status 4
        // with type 0 sends both filled.
        when (bean.taskStatus) {
            3 -> extra = StringDecoder.decode("")
            4 -> extra = StringDecoder.decode("")
        }
        // 2. 创建唯一的 RequestCode
        val requestCode = getNextToggleGame25RequestCode()
        // 4. 创建 Intent
        val toggleGame26Intent: Intent = InnerLaunchDispatchActivity.newIntent(
            context = context,
            packageName = StringDecoder.decode(""),
            className = StringDecoder.decode(""),
            shortcutParams = ShortcutParams(
                page = StringDecoder.decode(""),
                type = taskType,
                source = StringDecoder.decode(""),
                channel = StringDecoder.decode(""),
                extra = extra
            )
        )
        PushAutoTrackHelper.hookIntentGetActivity(
            context,
            requestCode,
            toggleGame26Intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // 5. 创建 PendingIntent
        // FLAG_UPDATE_CURRENT: 复用 PendingIntent，更新 Intent 中的 extras
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            toggleGame26Intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            requestCode,
            toggleGame26Intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // 6. 绑定到 View
        markRemoteViews.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * Xiaomi 刷新
     */
    private fun scheduleXiaomiRefresh(isSupportWidget: Boolean) {
        // Retries only when RomUtils.isXiaomi() is true and the session is marked as a new user.
        // ThreadUtils runs the retry on the UI thread 30 seconds later, outside scope. If
        // notifications are disabled at that point, nothing happens and the new-user mark stays.
        // Otherwise the retry refreshes with the card type from the original call, not a fresh
        // isWidgetSupported() result.
        if (RomUtils.isXiaomi() && UserSessionCache.instance.isNewUser) {
            ReportLogger.log(tag, StringDecoder.decode(""))
            ThreadUtils.runOnUiThreadDelayed({
                if (NotificationUtils.areNotificationsEnabled()) {
                    refreshNotification(isSupportWidget) // 使用传入的参数
                    // clearNewUser runs synchronously, while the refresh it just started is still
                    // queued in its coroutine. By the time that coroutine reaches
                    // scheduleXiaomiRefresh the session is no longer new, so no further retry is
                    // queued.
                    UserSessionCache.instance.clearNewUser()
                }
            }, 30000L)
        }
    }
}
