package com.yao.guang.adsource.mediatomsource

/** A category of games the user may like: the games the game-intention dialog offers. */
class LikeGameClassifyBean(val games: List<GameItem>)
