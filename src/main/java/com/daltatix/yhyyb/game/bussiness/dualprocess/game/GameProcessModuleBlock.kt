package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.yao.guang.adsource.mediatomsource.StringDecoder
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * GameProcess Scope 模块
 */
internal val GameProcessModuleBlock: Module.() -> Unit = {
    scope(named(StringDecoder.decode("")), GameProcessScopeBlock)
}
