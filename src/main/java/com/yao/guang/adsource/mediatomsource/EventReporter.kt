package com.yao.guang.adsource.mediatomsource

/** The same event report under the name the speed-pass bridge imports. */
typealias EventReporter = unnamed.EventReporter
