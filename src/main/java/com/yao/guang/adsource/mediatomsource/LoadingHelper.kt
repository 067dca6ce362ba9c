package com.yao.guang.adsource.mediatomsource

/** The loading indicator over the top activity under the name the speed-pass dialogs import. */
typealias LoadingHelper = unnamed.AdManager2
