package com.daltatix.yhyyb.game.bussiness.container.props

import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import unnamed.GameLog
import unnamed.StringDecoder

fun getPropsSceneManager(gameContainerTag: String): PropsSceneManager? =
    KoinJavaComponent.getKoin().getScopeOrNull(gameContainerTag)
        ?.let { scope ->
            scope.get<PropsSceneManager>(PropsSceneManager::class, null) { parametersOf(gameContainerTag) }
        }
        .also {
            if (it == null) {
                GameLog.e(StringDecoder.decode(""))
            }
        }
