/*
 * An identity function: decode returns the very string reference it was given.
 */
package unnamed

/** Hidden-string helper: the strings stay as they are given. */
object StringCipher {
    @JvmStatic
    fun decode(s: String): String = s
}
