package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.yao.guang.adsource.mediatomsource.jg2
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * GameProcess Scope 模块
 */
internal val GameProcessModuleBlock: Module.() -> Unit = {
    scope(named(jg2.a("")), GameProcessScopeBlock)
}
