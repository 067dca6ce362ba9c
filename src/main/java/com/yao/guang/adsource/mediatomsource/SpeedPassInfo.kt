/*
 * Holds speed-pass data as plain objects with defaults; the time methods return the costTime
 * fields unchanged, in milliseconds.
 */
package com.yao.guang.adsource.mediatomsource

import org.json.JSONArray

/** 超极速通关：本次通关的成绩、最佳纪录与游戏规则弹窗的内容（时间都是毫秒） */
class SpeedPassInfo(
    val currentPass: CurrentPass? = null,
    val bestRecord: BestPass? = null,
) {
    /** 本次通关：通关记录 id、关卡名与用时 */
    class CurrentPass(
        val passId: Long = -1L,
        val levelName: String? = null,
        val costTime: Long = 0L,
    ) {
        /**
         * passId defaults to -1 when no pass id was given.
         */
        fun time(): Long = costTime
    }

    /** 最佳纪录：用时与排名（未上榜时没有排名） */
    class BestPass(
        val costTime: Long = 0L,
        val rank: Int? = null,
    ) {
        fun time(): Long = costTime

        /**
         * Null means the best record has no rank.
         */
        fun rank(): Int? = rank
    }

    /** 游戏规则弹窗：说明文字（或逐段带颜色、字号、粗细的说明）与规则 HTML */
    class RulePop(
        private val infoItems: JSONArray? = null,
        private val infoText: String = "",
        private val ruleText: String = "",
    ) {
        /**
         * Either value may be absent: infoItems defaults to null and the texts to empty strings.
         */
        fun infoItems(): JSONArray? = infoItems

        fun infoText(): String = infoText

        fun ruleText(): String = ruleText
    }
}
