package com.yao.guang.adsource.mediatomsource

/** Hidden-string helper (obfuscated name): the strings stay as they are given. */
object jg2 {
    @JvmStatic
    fun a(s: String): String = s
}
