package unnamed

/** Hidden-string helper (obfuscated name): the strings stay as they are given. */
object eu2 {
    @JvmStatic
    fun a(s: String): String = s
}
