/*
 * All three functions return their argument itself, so the output always equals the input.
 */
package unnamed

/** Hidden-string helper: the strings stay as they are given. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun get(s: String): String = s

    @JvmStatic
    fun wanDecode(s: String): String = s
}
