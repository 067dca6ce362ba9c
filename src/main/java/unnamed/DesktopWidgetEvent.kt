/*
 * An immutable event holding whether adding a widget of the given type succeeded.
 */
package unnamed

/** Tells the pages that a desktop widget of the given type was added (or not). */
class DesktopWidgetEvent(private val success: Boolean, private val type: String) {
    fun isSuccess(): Boolean = success

    fun getType(): String = type
}
