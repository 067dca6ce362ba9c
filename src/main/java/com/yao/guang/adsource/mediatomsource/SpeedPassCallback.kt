package com.yao.guang.adsource.mediatomsource

/** The speed-pass result dialog's answer: go on playing (onCancel) or the pass was started over (onConfirm). */
typealias SpeedPassCallback = unnamed.BaseCallback
