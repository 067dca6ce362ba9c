/*
 * Static dimension and toast helpers for Java callers. Every Int variant ends in
 * getDimensionPixelSize, so they all return the same value for the same resource, and the toast
 * variants all end in showToast.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/** Dimension lookups (a dimen resource in pixels) and short toasts. */
object DimenUtils {
    /**
     * Returns the unrounded float: 10.4px stays 10.4, whereas the Int variants give 10.
     */
    @JvmStatic
    fun getDimension(context: Context, dimenRes: Int): Float = context.resources.getDimension(dimenRes)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    @JvmStatic
    fun getPixelSize(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    @JvmStatic
    fun toPixels(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    @JvmStatic
    fun toPx(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    /**
     * Takes a dimen resource id, not a dp number; the resource already resolves dp to pixels.
     */
    @JvmStatic
    fun dpToPx(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    @JvmStatic
    fun dimenToPx(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    @JvmStatic
    fun getDimenPx(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    @JvmStatic
    fun dimen(context: Context, dimenRes: Int): Int = getDimensionPixelSize(context, dimenRes)

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(context: Context?, message: CharSequence?) = showToast(context, message)

    @JvmStatic
    fun report(context: Context?, message: CharSequence?) = showToast(context, message)
}
