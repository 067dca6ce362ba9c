package com.yao.guang.adsource.mediatomsource

/** The game-state-abnormal tips dialog's answer (the user confirmed) under the name the dialog imports. */
typealias AbnormalTipsCallback = unnamed.BaseCallback
