/*
 * Counts creations minus destructions, giving the number of live activities since registration;
 * all other lifecycle events are ignored.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 统计当前存活的 Activity 数量（由 MainApplication 注册）
 */
object ActivityCounter : Application.ActivityLifecycleCallbacks {

    /**
     * Read and changed only through these callbacks and activityCount, with no locking.
     */
    private var count = 0

    fun activityCount(): Int = count

    /**
     * A rotation destroys and then recreates, so the count dips by one and comes back.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        count++
    }

    override fun onActivityDestroyed(activity: Activity) {
        count--
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
