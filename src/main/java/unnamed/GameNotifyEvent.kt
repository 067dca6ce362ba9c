package unnamed

/** Posted on the event bus to the running game page: a notice of [type] for the game [gameId]. */
data class GameNotifyEvent(val type: String, val gameId: String)
