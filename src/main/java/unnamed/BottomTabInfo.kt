package unnamed

import androidx.fragment.app.Fragment

/**
 * 首页底部 Tab 的数据：页面、三种图标（选中 / 普通 / 深色底栏）、三种文字颜色、标题和标识
 */
class BottomTabInfo(
    @JvmField val fragment: Fragment,
    @JvmField val selectedIcon: Int,
    @JvmField val normalIcon: Int,
    @JvmField val darkIcon: Int,
    @JvmField val selectedColor: Int,
    @JvmField val normalColor: Int,
    @JvmField val darkColor: Int,
    @JvmField val title: String,
    @JvmField val tag: String,
) {
    /** 选中时底栏变为深色的 Tab */
    @JvmField
    var highlighted: Boolean = false

    /** 选中时状态栏使用深色背景 */
    @JvmField
    var darkStatusBar: Boolean = false

    /** 大图标样式 */
    @JvmField
    var large: Boolean = false
}
