/*
 * Writes a string into the default SPUtils preferences file.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** Small values kept in the app's default preferences. */
object PrefsHelper {
    @JvmStatic
    fun putString(key: String, value: String) = SPUtils.getInstance().put(key, value)
}
