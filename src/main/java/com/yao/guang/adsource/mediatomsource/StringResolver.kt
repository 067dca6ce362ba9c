/*
 * Both decode and resolve return their argument unchanged, for Java and Kotlin callers.
 */
package com.yao.guang.adsource.mediatomsource

/** Hidden-string helper: the strings stay as they are given. */
object StringResolver {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun resolve(s: String): String = s
}
