/*
 * Immutable holder of type, name and URL, read through Java-style getters.
 */
package unnamed

/** A welfare-center widget click handed to the splash page: where the home page should go. */
class WelfareTransitEvent(private val type: String, private val name: String, private val url: String) {
    fun getType(): String = type

    fun getName(): String = name

    fun getUrl(): String = url
}
