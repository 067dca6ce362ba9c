/*
 * Builds and pushes a home-screen widget that shows up to three game entries. onUpdate, and each
 * emission of the scheduled flow collected in onCreate, launch refreshRemoteView in the widget
 * scope with the game list from the session cache. That method inflates an offscreen layout and
 * fills three slots with each game's name, HTML description and Glide-loaded icon, blanking any
 * unused slots. It renders that layout and a second one to bitmaps placed into the RemoteViews,
 * then attaches PendingIntents for the root and each slot before calling updateAppWidget. Request
 * codes are offset from the widget id, so each widget and slot gets its own PendingIntent.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.databinding.LayoutWidgetGameEntry42Binding
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdLogger
import unnamed.AppEnvironment
import unnamed.AppWidgetBaseProvider
import unnamed.BitmapHelper
import unnamed.DesktopAppWidgetPo
import unnamed.ReportLogger
import unnamed.ShortcutParams
import unnamed.StringDecryptor
import unnamed.UserSessionCache

/**
 * @Description 游戏内嵌小组件
 */
class GameAppWidgetAdapter(appWidgetId: Int) : AppWidgetBaseProvider(appWidgetId) {

    /**
     * 挂起加载 Bitmap
     */
    private suspend fun loadIconBitmap(context: Context, url: String): Bitmap? {
        // Suspends until BitmapResumeTarget resumes the continuation. A failed or cleared load
        // returns null, and the caller shows the color_bg fallback for it.
        return suspendCoroutine { cont ->
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(BitmapResumeTarget(cont))
        }
    }

    override fun onCreate() {
        super.onCreate()

        // 定时任务
        getWidgetScope().launch {
            // The emitted value is ignored. Each emission triggers a full redraw from the current
            // cached list. collect suspends until the flow completes or the widget scope is
            // cancelled, so this coroutine lives as long as that scope.
            NotificationWidgetsTimingManager.appWidgetScheduledFlow.collect {
                ReportLogger.log(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + getWidgetId() + StringDecryptor.decrypt("")
                )
                // 二次刷新
                val context = AppEnvironment.getApplication()
                refreshRemoteView(context, UserSessionCache.getInstance().gameWidgets)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * manager and pw are unused. The redraw is launched asynchronously, so onUpdate returns before
     * the widget is actually updated.
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, pw: DesktopAppWidgetPo) {
        // 刷新UI
        getWidgetScope().launch {
            refreshRemoteView(context, UserSessionCache.getInstance().gameWidgets)
        }
    }

    /**
     * 刷新页面
     */
    private suspend fun refreshRemoteView(context: Context, mGameWidgetList: List<GameWidgetBean>) {

        // 1. 准备布局和 RemoteViews 对象
        AdLogger.logNamedEvent(
            StringDecryptor.decrypt("") +
                mGameWidgetList.joinToString(StringDecryptor.decrypt("")) { mGame -> mGame.productName }
        )

        val mRoot = createRemoteViews(
            context, R.layout.widget_game_entry_42
        )


        // The layout is inflated with no parent and never attached to a window. It serves only as
        // a drawing surface that is rendered to a bitmap below.
        val mLayoutRoot: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_game_entry_42, null)
        val vGameBinding = LayoutWidgetGameEntry42Binding.bind(mLayoutRoot)

        // Icons load one after another, because each loadIconBitmap suspends inside the loop. The
        // refresh therefore waits for every Glide load in turn before building the bitmap.
        mGameWidgetList.forEachIndexed { index, item ->
            val gameName = item.productName
            // Markup in describeContent becomes styled text here, so the description can carry
            // formatting.
            val gameDesc = Html.fromHtml(item.describeContent)
            val bitmap = loadIconBitmap(context, item.iconUrl)

            // Only indexes 0 to 2 have slots. An item at index 3 or beyond still has its icon
            // loaded, but it is never shown.
            when (index) {
                0 -> {
                    vGameBinding.tvGameName1.setText(gameName)
                    vGameBinding.tvGameDesc1.setText(gameDesc)
                    // A null bitmap from a failed or cleared load falls back to the color_bg
                    // resource instead of leaving the slot empty.
                    bitmap?.let { vGameBinding.ivGameLogo1.setImageBitmap(it) }
                        ?: run { vGameBinding.ivGameLogo1.setImageResource(R.color.color_bg) }
                }

                1 -> {
                    vGameBinding.tvGameName2.setText(gameName)
                    vGameBinding.tvGameDesc2.setText(gameDesc)
                    bitmap?.let { vGameBinding.ivGameLogo2.setImageBitmap(it) }
                        ?: run { vGameBinding.ivGameLogo2.setImageResource(R.color.color_bg) }
                }

                2 -> {
                    vGameBinding.tvGameName3.setText(gameName)
                    vGameBinding.tvGameDesc3.setText(gameDesc)
                    bitmap?.let { vGameBinding.ivGameLogo3.setImageBitmap(it) }
                        ?: run { vGameBinding.ivGameLogo3.setImageResource(R.color.color_bg) }
                }
            }
        }

        // 处理不足三个游戏时的占位符逻辑
        val placeholderName = StringDecryptor.decrypt("")
        val placeholderDesc = ""

        // The range is empty when the list has three or more items. For example, a list of size 1
        // resets slots 1 and 2, and an empty list resets all three.
        for (index in mGameWidgetList.size..<3) {
            when (index) {
                0 -> {
                    vGameBinding.tvGameName1.setText(placeholderName)
                    vGameBinding.tvGameDesc1.setText(placeholderDesc)
                    vGameBinding.ivGameLogo1.setImageResource(R.color.color_bg) // 重置为默认图片
                }

                1 -> {
                    vGameBinding.tvGameName2.setText(placeholderName)
                    vGameBinding.tvGameDesc2.setText(placeholderDesc)
                    vGameBinding.ivGameLogo2.setImageResource(R.color.color_bg) // 重置为默认图片
                }

                2 -> {
                    vGameBinding.tvGameName3.setText(placeholderName)
                    vGameBinding.tvGameDesc3.setText(placeholderDesc)
                    vGameBinding.ivGameLogo3.setImageResource(R.color.color_bg) // 重置为默认图片
                }
            }
        }


        // 定制化逻辑
        mRoot.setTextViewText(R.id.tvAppName, StringDecryptor.decrypt(""))

        // 将自定义View转换为Bitmap并设置给ImageView
        val width = context.getResources().getDimensionPixelSize(R.dimen.wan_dp_220)
        val height = context.getResources().getDimensionPixelSize(R.dimen.wan_dp_128)
        // Rendering happens only after every slot is filled, so the bitmap captures the final text
        // and icons. The size comes from dimension resources, not from the widget's real cell
        // size.
        val bitmap = BitmapHelper.renderViewToBitmap(mLayoutRoot, width, height)
        mRoot.setImageViewBitmap(R.id.ivGame, bitmap)


        // This second layout is rendered as inflated, with no data bound to it.
        val vTodayLayout = LayoutInflater.from(context)
            .inflate(R.layout.layout_widget_game_entry_42_2, null)
        val width2 = context.getResources().getDimensionPixelSize(R.dimen.wan_dp_72)
        val height2 = context.getResources().getDimensionPixelSize(R.dimen.wan_dp_26)
        val bitmapToday = BitmapHelper.renderViewToBitmap(vTodayLayout, width2, height2)
        mRoot.setImageViewBitmap(R.id.ivToday, bitmapToday)

        // 2. 设置根布局点击
        val requestRoot = getWidgetId() + 1005
        val rootIntent = InnerLaunchDispatchActivity.newIntent(
            context,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            ShortcutParams(
                linkUrl = StringDecryptor.decrypt(""),
            )
        )
        // Apps targeting Android 12 or later must declare mutability when creating a
        // PendingIntent. FLAG_IMMUTABLE keeps the launch intent from being altered by whoever
        // fires it.
        val rootPndingIntent = PendingIntent.getActivity(
            context, requestRoot, rootIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        mRoot.setOnClickPendingIntent(R.id.root, rootPndingIntent)


        // 3. 遍历数据...
        // 为每个按钮设置点击事件

        mGameWidgetList.getOrNull(0)?.let {
            val requestCode1 = getWidgetId() + 1002
            val intent =
                InnerLaunchDispatchActivity.newIntent(
                    context,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ShortcutParams(
                        productId = it.prdId,
                        productName = it.productName,
                        linkUrl = StringDecryptor.decrypt("")
                    )
                )
            val pendingIntent1 = PendingIntent.getActivity(
                context, requestCode1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            mRoot.setOnClickPendingIntent(R.id.vGame1, pendingIntent1)
        } ?: run {
            val requestCode1 = getWidgetId() + 1012
            val intent =
                InnerLaunchDispatchActivity.newIntent(
                    context,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ShortcutParams(linkUrl = StringDecryptor.decrypt(""))
                )
            val pendingIntent1 = PendingIntent.getActivity(
                context, requestCode1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            mRoot.setOnClickPendingIntent(R.id.vGame1, pendingIntent1)
        }

        // Same pattern as slot 0, with offsets 1003 and 1013 bound to vGame2.
        mGameWidgetList.getOrNull(1)?.let {
            val requestCode1 = getWidgetId() + 1003
            val intent =
                InnerLaunchDispatchActivity.newIntent(
                    context,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ShortcutParams(
                        productId = it.prdId,
                        productName = it.productName,
                        linkUrl = StringDecryptor.decrypt("")
                    )
                )
            val pendingIntent1 = PendingIntent.getActivity(
                context, requestCode1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            mRoot.setOnClickPendingIntent(R.id.vGame2, pendingIntent1)
        } ?: run {
            val requestCode1 = getWidgetId() + 1013
            val intent =
                InnerLaunchDispatchActivity.newIntent(
                    context,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ShortcutParams(linkUrl = StringDecryptor.decrypt(""))
                )
            val pendingIntent1 = PendingIntent.getActivity(
                context, requestCode1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            mRoot.setOnClickPendingIntent(R.id.vGame2, pendingIntent1)
        }

        // Same pattern for the third slot, with offsets 1004 and 1014 bound to vGame3.
        mGameWidgetList.getOrNull(2)?.let {
            val requestCode1 = getWidgetId() + 1004
            val intent =
                InnerLaunchDispatchActivity.newIntent(
                    context,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ShortcutParams(
                        productId = it.prdId,
                        productName = it.productName,
                        linkUrl = StringDecryptor.decrypt("")
                    )
                )
            val pendingIntent1 = PendingIntent.getActivity(
                context, requestCode1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            mRoot.setOnClickPendingIntent(R.id.vGame3, pendingIntent1)
        } ?: run {
            val requestCode1 = getWidgetId() + 1014
            val intent =
                InnerLaunchDispatchActivity.newIntent(
                    context,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    ShortcutParams(linkUrl = StringDecryptor.decrypt(""))
                )
            val pendingIntent1 = PendingIntent.getActivity(
                context, requestCode1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            mRoot.setOnClickPendingIntent(R.id.vGame3, pendingIntent1)
        }

        // 4. 更新到系统
        updateAppWidget(context, mRoot)

        // One event is reported per game actually in the list, after the widget update.
        // Placeholder slots therefore produce no events, and an empty list reports nothing.
        mGameWidgetList.forEach {
            AdLogger.newEvent(StringDecryptor.decrypt(""))
                .put(StringDecryptor.decrypt(""), it.productName)
                .put(StringDecryptor.decrypt(""), it.prdId)
                .put(StringDecryptor.decrypt(""), it.productName)
                .put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .report()
        }
    }

}
