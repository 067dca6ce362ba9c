package com.yao.guang.adsource.mediatomsource

/** The same event tracking under the name the speed-pass views import. */
typealias EventTracker = unnamed.EventTracker
