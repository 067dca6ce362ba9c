/*
 * Manages interstitial ads keyed by a caller-chosen flag. Each ad gets its own white,
 * bottom-anchored container inside one transparent full-screen FrameLayout, which attachTo adds to
 * a host view. loadAd reuses or creates the ad for a flag, installs a listener that logs analytics
 * and reports numbered status strings through LogSink, then starts loading; when loading finishes
 * it reveals the container and shows the ad. Error, close and failure events remove the ad and its
 * container from both the map and the layout. After destroy, the destroyed flag makes the load and
 * failure callbacks, dismissAd and dismissAll return early.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.biz.base.R
import java.util.Locale

class AdViewManager(context: Context) {

    /**
     * Receives the formatted status messages; as a fun interface, callers can pass a lambda.
     */
    fun interface LogSink {
        fun onResult(message: String)
    }

    /**
     * Holds at most one ad per flag; entries leave only through removeAd or destroy, and the
     * listener callbacks check this map before reporting.
     */
    private val adViews = mutableMapOf<String, InterstitialAd>()

    /**
     * The one parent for every ad container, created once per manager.
     */
    private val rootLayout: FrameLayout = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Call once: adding the same root to a second container while it still has a parent throws
     * IllegalStateException.
     */
    fun attachTo(container: ViewGroup) {
        container.addView(rootLayout)
    }

    /**
     * Set once by destroy and never reset, so the manager cannot be reused afterwards.
     */
    private var destroyed = false

    fun destroy() {
        destroyed = true
        rootLayout.removeAllViews()
        // Runs after the views are cleared, and the map is emptied last, so later callbacks fail
        // their adViews[flag] check and skip the LogSink.
        adViews.values.forEach { it.destroy() }
        adViews.clear()
    }

    fun loadAd(context: Context,sid: String,flag: String, callback: LogSink) {
        // Showing needs an Activity, so any other Context makes the call return silently.
        val activity = context as? Activity ?: return
        AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + sid + " " +flag + StringDecoder.decode(""))
        // A repeat flag reuses the stored ad, whose AdPlacement keeps the sid it was created with;
        // loadAd(ctx,"s1","home") then loadAd(ctx,"s2","home") loads placement s1, but the
        // messages report s2.
        val ad: InterstitialAd = adViews.get(flag) ?: run {
            val height = DimenUtils.getDimensionPixelSize(context,R.dimen.wan_dp_221)
            val adView = LinearLayout(context).apply {
                setBackgroundColor(Color.WHITE)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    height
                ).apply {
                    gravity = Gravity.BOTTOM
                }
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // The container stays hidden until onAdLoaded sets it to VISIBLE.
                visibility = View.INVISIBLE
            }
            rootLayout.addView(adView)
            val listener = AdEventCallback().apply {
                setContainer(adView)
                setEnabled(true)
            }
            val newAd = InterstitialAd(context, AdPlacement(sid), listener)
            // The ad is stored before load() so the callbacks' adViews[flag] lookups find it.
            adViews[flag] = newAd
            newAd
        }
        // Status codes passed to the callback: 1 loaded, 2 load failed, 3 shown, 4 error, 5 closed
        ad.setAdListener(object : AdListenerAdapter() {
            override fun onAdShown() {
                super.onAdShown()
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + sid + " " +flag + StringDecoder.decode(""))
                if(adViews[flag]!=null) {
                    callback.onResult(String.format(
                        Locale.getDefault(),
                        StringDecoder.decode(""),
                        3,
                        flag,
                        sid,
                        ""
                    ))
                }
            }
            override fun onAdError(ac: AdError?) {
                super.onAdError(ac)
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + sid + " " +flag + StringDecoder.decode("") + ac?.getCode() + " " + ac?.getMessage())
                if(adViews[flag]!=null) {
                    callback.onResult(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            4,
                            flag,
                            sid,
                            ac?.getMessage() ?: ""
                        )
                    )
                }
                // Reporting comes before removal: removing first would empty the map entry and the
                // check above would suppress the callback.
                removeAd(flag)
            }
            override fun onAdClosed() {
                super.onAdClosed()
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + sid + " " +flag + StringDecoder.decode(""))
                if(adViews[flag]!=null) {
                    callback.onResult(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            5,
                            flag,
                            sid,
                            ""
                        )
                    )
                }
                removeAd(flag)
            }
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                // After destroy, a late failure neither logs nor reports.
                if (destroyed) return
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + sid + " " +flag + StringDecoder.decode("") + (msg?:""))
                if(adViews[flag]!=null) {
                    callback.onResult(
                        String.format(
                            Locale.getDefault(),
                            StringDecoder.decode(""),
                            2,
                            flag,
                            sid,
                            msg ?: ""
                        )
                    )
                }
                removeAd(flag)
            }
            override fun onAdLoaded() {
                super.onAdLoaded()
                if (destroyed) return
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + sid + " " +flag + StringDecoder.decode(""))
                // If the flag was dismissed while loading, nothing is reported or shown.
                val loadedAd = adViews[flag] ?: return
                callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""), 1, flag, sid, ""))
                // The ad is shown only when a container is found, and it is made visible first.
                loadedAd.getConfig()?.getContainer()?.apply {
                    visibility = View.VISIBLE
                    loadedAd.show(activity)
                }
            }
        })
        ad.load()
    }

    fun dismissAll(context: Context) {
        // Delegates to removeAllAds, which does nothing after destroy.
        removeAllAds()
    }

    fun dismissAd(context: Context,flag: String) {
        // An unknown flag still logs the event, but removal then does nothing.
        AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + flag + StringDecoder.decode(""))
        removeAdIfAlive(flag)
    }

    private fun removeAdIfAlive(flag: String) {
        if (destroyed) return
        removeAd(flag)
    }

    private fun removeAd(flag: String) {
        // Unknown flags return here, so repeated removal from the close and error paths does
        // nothing.
        val ad = adViews[flag] ?: return
        // The container is emptied and detached before the ad is destroyed, and the map entry is
        // dropped last.
        ad.getConfig().getContainer()?.apply {
            removeAllViews()
            rootLayout.removeView(this)
        }
        ad.destroy()
        adViews.remove(flag)
    }

    private fun removeAllAds() {
        if (destroyed) return
        // The keys are copied first because removeAd mutates the map, and iterating the live key
        // set would throw ConcurrentModificationException.
        adViews.keys.toList().forEach { removeAdIfAlive(it) }
    }

    companion object {
        /**
         * Exposes the tag to Java as a static field instead of a getter.
         */
        @JvmField
        val LOG_TAG = StringDecoder.decode("")
    }
}
