package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.yao.guang.adsource.mediatomsource.GameProcessViewModel
import org.koin.core.module.ScopeDSL

/**
 * GameProcess Scope DSL Block
 */
internal val GameProcessScopeBlock: ScopeDSL.() -> Unit = {
    scoped(definition = GameProcessViewModelFactory)
}
