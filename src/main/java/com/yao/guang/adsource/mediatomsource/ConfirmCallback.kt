package com.yao.guang.adsource.mediatomsource

/** The game business dialogs' answer (confirmed, cancelled, closed) under the name the speed-pass dialogs import. */
typealias ConfirmCallback = unnamed.BaseCallback
