/*
 * A builder for the status bar text color: with() wraps an activity, setDarkFont stores a flag,
 * and apply() hands that flag to BarUtils.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/**
 * 状态栏样式：with(activity) 之后链式设置，apply() 生效
 */
class SystemBarStyler private constructor(private val activity: Activity) {

    /**
     * If setDarkFont is never called before apply, the flag stays false and the bar uses
     * light-mode off.
     */
    private var darkFont = false

    /** 状态栏用深色文字；[alpha] 为不支持深色文字时状态栏的遮罩透明度 */
    fun setDarkFont(darkFont: Boolean, alpha: Float): SystemBarStyler {
        this.darkFont = darkFont
        return this
    }

    fun apply() {
        BarUtils.setStatusBarLightMode(activity, darkFont)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): SystemBarStyler = SystemBarStyler(activity)
    }
}
