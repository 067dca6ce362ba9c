package com.yao.guang.adsource.mediatomsource

/** The same hidden-string helper under the name the guild search and speed-pass views import. */
typealias StringDecoder = unnamed.StringDecoder
