/*
 * Keeps a map from position id to ad; the query, listener, load and clear calls all act on that
 * map, while load for a game always answers null.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * The game's ad loader: plays reward ads for a game (load) and keeps the ads preloaded per position
 * for VideoAdSupport. The ad stand-in preloads none and has no game reward ad: load answers null.
 */
class AdManager {
    private val ads = mutableMapOf<String, AdInstance>()

    @JvmOverloads
    fun load(adId: String, activity: Activity, gameId: String, gameName: String, callback: ResultListener? = null) {
        // Posted to the main looper, so the null result arrives later and never inside load
        // itself.
        Handler(Looper.getMainLooper()).post { callback?.onResult(null) }
    }

    fun hasAd(positionId: String): Boolean = ads.containsKey(positionId)

    /**
     * getValue throws NoSuchElementException for an unknown position, so check hasAd first.
     */
    fun getAd(positionId: String): AdInstance = ads.getValue(positionId)

    fun setListener(positionId: String, listener: AdListener) {
        // Unknown positions are silently ignored here and in loadAd.
        ads[positionId]?.setListener(listener)
    }

    fun loadAd(positionId: String, activity: Activity, appId: String, appName: String) {
        ads[positionId]?.load()
    }

    fun clearAd(positionId: String) {
        // The ad is removed before it is destroyed, so a second clearAd for the same id does
        // nothing.
        ads.remove(positionId)?.destroy()
    }

    fun clear() {
        ads.values.forEach { it.destroy() }
        ads.clear()
    }

    companion object {
        @JvmStatic
        fun showLoading() = AdManager2.showLoading()

        @JvmStatic
        fun dismissLoading() = AdManager2.hideLoading()

        /** Drops a crowd (audience) parameter given to the ad requests; the stand-in keeps none. */
        @JvmStatic
        fun cleanCrowdParams(key: String) {
        }
    }
}
