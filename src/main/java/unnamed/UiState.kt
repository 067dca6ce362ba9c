/*
 * A sealed hierarchy with one case, Popup, whose accessors read through to its optional reward.
 */
package unnamed

/** What a game UI asks the app to show after a synced task: a popup, with the task's reward values. */
sealed class UiState {
    data class Popup(
        val showPopup: Boolean = false,
        val popupMessage: String = "",
        val reward: TaskRewardInfo? = null,
    ) : UiState() {
        /**
         * With no reward attached, the reward accessors give null, and isFinished and tagText give
         * false and empty text.
         */
        fun goldLimit(): Any? = reward?.goldLimit
        fun gemLimit(): Any? = reward?.gemLimit
        fun rankInfo(): Any? = reward?.rankInfo
        fun progressValue(): Any? = reward?.progress
        fun isFinished(): Boolean = reward?.settings?.isAllFinished ?: false
        fun tagText(): String = reward?.title ?: ""
        /**
         * nameText returns the popup message, not a reward field.
         */
        fun nameText(): String = popupMessage
    }
}
