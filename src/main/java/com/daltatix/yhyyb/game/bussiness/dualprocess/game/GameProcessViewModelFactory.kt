package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import com.yao.guang.adsource.mediatomsource.GameProcessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GameProcessModuleBlock 的factory对象
 */
internal val GameProcessViewModelFactory: Scope.(ParametersHolder) -> GameProcessViewModel = { GameProcessViewModel() }
