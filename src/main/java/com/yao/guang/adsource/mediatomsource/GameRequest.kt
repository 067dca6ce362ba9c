package com.yao.guang.adsource.mediatomsource

/** The game request of the container (its CardInfo), under the name the speed-pass dialogs import. */
typealias GameRequest = unnamed.CardInfo
