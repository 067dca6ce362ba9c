/*
 * Serializable model of one game round holding change entries and winners; every field has a
 * default, so kotlinx.serialization fills keys absent from the input with zero, empty text or
 * empty lists.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GameRound(
    val canPickChangeNum: Int = 0,
    val changePictureUrl: String = "",
    val title: String = "",
    val userGameDuration: Long = 0,
    val changeList: List<ChangeInfo> = emptyList(),
    val winningUserList: List<WinningUser> = emptyList(),
) {
    /**
     * One entry of changeList, pairing each number and duration with a matching Desc string.
     */
    @Serializable
    data class ChangeInfo(
        val changeNumber: Int = 0,
        val changeNumberDesc: String = "",
        val gameDuration: Long = 0,
        val gameDurationDesc: String = "",
        val status: Int = 0,
    )

    /**
     * One entry of winningUserList.
     */
    @Serializable
    data class WinningUser(
        val giftName: String = "",
        val headPortrait: String = "",
    )
}
