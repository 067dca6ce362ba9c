/*
 * Turns a color string into an ARGB int. A null string also gets the grey, and text that
 * Color.parseColor cannot read makes it throw.
 */
package unnamed

import android.graphics.Color

/**
 * 颜色文字多为隐藏字符串，解不出时为空串：空串时给中性灰，其余照常解析
 */
object HiddenColor {

    private const val UNKNOWN = 0xFF888888.toInt()

    @JvmStatic
    fun parse(colorString: String?): Int =
        if (colorString.isNullOrEmpty()) UNKNOWN else Color.parseColor(colorString)
}
