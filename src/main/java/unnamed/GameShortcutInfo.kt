/*
 * Holds display and reward text for a game shortcut; only the reward field is mutable.
 */
package unnamed

data class GameShortcutInfo(
    val iconUrl: String = "",
    val name: String = StringDecoder.decode(""),
    val gameId: String = "",
    var nextTaskReward4Shortcut: String = ""
)
