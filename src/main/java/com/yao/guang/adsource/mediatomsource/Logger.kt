package com.yao.guang.adsource.mediatomsource

/** The same log helper under the name the list and preload code import. */
typealias Logger = unnamed.Logger
