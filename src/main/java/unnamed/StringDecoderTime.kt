/*
 * decode is the identity: it returns the argument it received, unchanged.
 */
package unnamed

/** Hidden-string helper: the strings stay as they are given. */
object StringDecoderTime {
    @JvmStatic
    fun decode(s: String): String = s
}
