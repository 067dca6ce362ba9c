/*
 * Declares one named Koin scope. Its six definitions are built lazily, once per scope instance.
 * The event queue and props manager take their id as a parameter when they are resolved.
 */
@file:JvmName("GameContainerActivityKt")

package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.props.PropsSceneManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.EffectPlayer
import unnamed.PageTracker
import unnamed.ScopedService
import unnamed.StringDecoder

val gameContainerModule = module(createdAtStart = false) {
    scope(named(StringDecoder.decode(""))) {
        scoped { (id: String) -> GameEventQueue(id) }
        scoped { (id: String) -> PropsSceneManager(id) }
        scoped { GameTimeStatistician() }
        scoped { EffectPlayer() }
        scoped { ScopedService() }
        scoped { PageTracker() }
    }
}
