/*
 * Both functions hand back the very string they receive.
 */
package unnamed

/** Hidden-string helper: the strings stay as they are given. */
object StringDecryptor {
    @JvmStatic
    fun decrypt(s: String): String = s

    @JvmStatic
    fun getString(s: String): String = s
}
