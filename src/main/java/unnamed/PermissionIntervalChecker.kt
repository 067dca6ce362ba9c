/*
 * Stores each denial's time under the permission name in the permission_interval preferences. A
 * permission never denied reads 0 and is always valid. One denied at time T is not valid again
 * until T plus 24 hours.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import java.util.concurrent.TimeUnit

/** A permission the user denied is not asked again before a day has passed. */
object PermissionIntervalChecker {
    private val INTERVAL = TimeUnit.HOURS.toMillis(24)
    private val store by lazy { SPUtils.getInstance("permission_interval") }

    fun markDenied(permission: String) {
        store.put(permission, System.currentTimeMillis())
    }

    fun isIntervalValid(permission: String): Boolean =
        System.currentTimeMillis() - store.getLong(permission, 0L) >= INTERVAL
}
