package com.daltatix.yhyyb.game.bussiness.bridge

import wendu.dsbridgex5.CompletionHandler

/** The Cocos game page's answer handle for an asynchronous bridge call: DSBridge's CompletionHandler. */
typealias CocosCompletionHandler = CompletionHandler<String>
