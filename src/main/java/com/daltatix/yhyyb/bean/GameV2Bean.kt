/*
 * Holds one game entry decoded with kotlinx.serialization, where each top-level property has a
 * default so JSON that omits a field still decodes. Helper members turn raw fields into display
 * values: a fallback category label, a play count shortened to units of ten thousand, and income
 * scaled by the session's factor. Nested TaskPlan entries describe the game's task list.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.NumberFormatter
import unnamed.StringDecoder
import unnamed.UserSessionCache
import java.math.BigDecimal
import java.math.RoundingMode

@Serializable
@Keep
data class GameV2Bean(

    val activate: Int = 0,
    val appClassify: Int = 0,
    val appClassifyStr: String = "",

    val appType: Int = 0,

    val bannerUrl: String = "",
    val iconUrl: String = "",
    val id: Int = 0,
    val inPlayNumber: Int = 0,
    val income: Float = 0.0f,
    val packageName: String = "",
    val prdId: String = "",
    val productDescribe: String = "",
    val productName: String = "",
    val simpleDesc: String = "",
    val videoUrl: String = "",
    val rotatingUrl: String = "",
    val tagUrl: String = "",
    val rotatingColor: String = StringDecoder.decode(""),
    val packageUrl: String = "",

    /** 随机头像 */
    val randomHeadPortrait: List<String> = emptyList(),

    /** 未领取的金额 */
    val unclaimedMoney: Float = 0.0f,

    /** 任务计划列表 */
    val taskPlanList: List<TaskPlan> = emptyList(),

    val bannerPictureId: Int = -1,
    val bannerPictureName: String = StringDecoder.decode(""),
    val iconPictureId: Int = -1,
    val iconPictureName: String = StringDecoder.decode(""),
    val rotatingPictureId: Int = -1,
    val rotatingPictureName: String = StringDecoder.decode(""),
    val gameLevelPictureUrl: String = "",
    val gameLevelPictureId: Int = -1,
    val gameLevelPictureName: String = StringDecoder.decode(""),

    val star: Double = 0.0,
    val starScore: String = "",

) {

    /**
     * 空时返回默认文字
     */
    fun appClassifyStrPlaceHolder(): String {
        // The fallback applies only to a zero-length string, so a whitespace-only value is
        // returned as is.
        return appClassifyStr.ifEmpty { StringDecoder.decode("") }
    }

    /**
     * 不小于一万时以万为单位格式化
     */
    fun formatInPlayNumber(): String {
        // Counts below 10000 are shown unchanged, e.g. 9999 gives "9999".
        return if (inPlayNumber < 10000) {
            inPlayNumber.toString()
        } else {
            val number = BigDecimal(inPlayNumber)
            // Keeps one decimal and truncates toward zero, e.g. 15999 gives 1.5 and 12345 gives
            // 1.2.
            val parted = number.divide(BigDecimal(10000), 1, RoundingMode.DOWN)
            // A whole result such as 20000 / 10000 = 2.0 prints as "2" rather than "2.0"; no unit
            // text is added.
            if (parted.stripTrailingZeros().scale() <= 0) {
                parted.toBigInteger().toString()
            } else {
                parted.toString()
            }
        }
    }

    val displayIncome: String get() {
        // Recomputed on every read from the current session factor, e.g. income 1.5 with factor
        // 100 gives 150.0 before formatting.
        val balance = income * UserSessionCache.getInstance().getScaleFactor().toFloat()
        return NumberFormatter.format(balance)
    }

    /**
     * Only exactly 1 counts as activated; 0 and any other value give false.
     */
    val isActivate: Boolean get() = activate == 1

    /** The icon the game rows show. */
    val displayIconUrl: String get() = iconUrl

    // ---------- Sub-model ----------

    @Serializable
    @Keep
    data class TaskPlan(
        val cplTaskPlanId: Int,
        val id: Int,
        val isComplete: Int,
        val isNewUserTask: Int,
        val isReceive: Int,
        val productId: Int,
        val taskCode: Int,
        val taskKey: String,
        val taskNumber: Int,
        val taskSchedule: String,
        val taskTypeCode: Int,
        val taskValue: String
    ) {
        /**
         * Same rule as isActivate: only isComplete == 1 is complete, while isReceive and
         * isNewUserTask stay raw ints.
         */
        fun isCompleted() = isComplete == 1
    }
}
