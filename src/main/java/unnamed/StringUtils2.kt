/*
 * True for null, empty or whitespace-only strings, through Kotlin's isNullOrBlank.
 */
package unnamed

/** String checks of the game requests' answer parsers. */
object StringUtils2 {
    @JvmStatic
    fun isBlank(s: String?): Boolean = s.isNullOrBlank()
}
