/*
 * Warms caches for the recommended games. Poster images from the current recommendation data are
 * queued in Glide. Then one coroutine in AppScope fetches three Lottie animations one after
 * another. Each success is logged and each failure's message is reported through AnalyticsEvent.
 * Nothing is returned, so callers cannot tell when loading finishes.
 */
package com.daltatix.yhyyb.utils

import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.AppContextHolder
import com.yao.guang.adsource.mediatomsource.AppScope
import com.yao.guang.adsource.mediatomsource.DataManagerHolder
import com.yao.guang.adsource.mediatomsource.Logger
import com.yao.guang.adsource.mediatomsource.StringResolver
import kotlinx.coroutines.launch

/**
 * 资源预加载管理器
 */
object ResourcePreloadManager {

    /**
     * Resolved once, when the object is first accessed.
     */
    @JvmField
    val TAG_PRELOAD = StringResolver.resolve("""""")

    @JvmField
    val TAG_POSTER = StringResolver.resolve("""""")

    @JvmField
    val TAG_GAME = StringResolver.resolve("""""")

    /**
     * 预加载推荐游戏的海报及动画资源
     */
    fun preloadPoster4RecommendGame() {

        // A missing recommendation payload or game list gives an empty list, so no posters are
        // requested.
        val games = DataManagerHolder.instance().recommendData?.games.orEmpty()

        // preload() fetches without a view target. DiskCacheStrategy.ALL keeps both the source
        // data and the transformed resource on disk, so later loads of the same URL can come from
        // cache.
        games.forEach { game ->
            Glide.with(AppContextHolder.application)
                .load(game.posterUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload()
        }

        // 三个动画资源在同一协程中依次加载
        AppScope.launch {
            val application = AppContextHolder.application

            // fromUrlSync blocks this coroutine until it returns, so each later fetch starts only
            // after the previous one ends.
            val firstResult = LottieCompositionFactory.fromUrlSync(
                application,
                StringResolver.resolve("""""")
            )
            // A result with neither a value nor an exception produces no log and no report.
            if (firstResult.value != null) {
                Logger.log(
                    StringResolver.resolve(""""""),
                    StringResolver.resolve("""""")
                )
            } else if (firstResult.exception != null) {
                // If the exception has no message, string concatenation appends the text "null".
                AnalyticsEvent.report(
                    StringResolver.resolve("""""") + firstResult.exception?.message
                )
            }

            val secondResult = LottieCompositionFactory.fromUrlSync(
                application,
                StringResolver.resolve("""""")
            )
            if (secondResult.value != null) {
                Logger.log(
                    StringResolver.resolve(""""""),
                    StringResolver.resolve("""""")
                )
            } else if (secondResult.exception != null) {
                AnalyticsEvent.report(
                    StringResolver.resolve("""""") + secondResult.exception?.message
                )
            }

            val thirdResult = LottieCompositionFactory.fromUrlSync(
                application,
                StringResolver.resolve("""""")
            )
            if (thirdResult.value != null) {
                Logger.log(
                    StringResolver.resolve(""""""),
                    StringResolver.resolve("""""")
                )
            } else if (thirdResult.exception != null) {
                AnalyticsEvent.report(
                    StringResolver.resolve("""""") + thirdResult.exception?.message
                )
            }
        }
    }
}
