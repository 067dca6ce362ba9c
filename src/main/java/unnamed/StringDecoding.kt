/*
 * Three top-level identity functions that return their input string.
 */
package unnamed

/** Hidden-string helpers in top-level form: the strings stay as they are given. */
fun decode(s: String): String = s

/**
 * Without a distinct name, the extension would compile to the same static JVM signature as
 * decode(s).
 */
@JvmName("decodeThis")
fun String.decode(): String = this

fun decrypt(s: String): String = s
