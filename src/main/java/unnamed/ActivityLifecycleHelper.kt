/*
 * bind registers the lifecycle callbacks when the first activity is bound, and unbind removes them
 * after the last one leaves. While registered, started counts started minus stopped activities,
 * posting a front event on the step from 0 to 1 and a back event on the step from 1 to 0.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * While a game container is bound, tells it when the app goes to the back and comes to the front
 * (AppBackEvent / AppFrontEvent on the event bus).
 */
object ActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {
    private val bound = mutableSetOf<Activity>()
    private var started = 0

    @JvmStatic
    fun bind(activity: Activity?) {
        activity ?: return
        // Registers only once, because a second bind sees a non-empty set.
        if (bound.isEmpty()) activity.application.registerActivityLifecycleCallbacks(this)
        bound.add(activity)
    }

    @JvmStatic
    fun unbind(activity: Activity?) {
        activity ?: return
        if (bound.remove(activity) && bound.isEmpty()) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            // Reset so that the next registration starts counting from zero.
            started = 0
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: A starts (front is posted), B starts, A stops, B stops (back is posted).
        if (started++ == 0) EventBus.getDefault().post(AppFrontEvent())
    }

    override fun onActivityStopped(activity: Activity) {
        // An activity that started before registration can stop after it; this guard keeps the
        // count from going below zero.
        if (started > 0 && --started == 0) EventBus.getDefault().post(AppBackEvent())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
