package com.yao.guang.adsource.mediatomsource

/** The game bridges' JS callback (unnamed.AdCallback), under the name the speed-pass/Oasas bridge files import. */
typealias JsCallback = unnamed.AdCallback
