package com.yao.guang.adsource.mediatomsource

/** The game list item, under the name the 237 list and search recommend pages import. */
typealias GameListItem = unnamed.GameListItem
