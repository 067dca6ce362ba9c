package com.yao.guang.adsource.mediatomsource

/** A row of the app's multi-type lists, under the name the new-game activity list imports. */
typealias ListItem = unnamed.ListItem
