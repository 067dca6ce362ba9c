package unnamed

/** The game page came to the foreground (true) or went to the background (false). */
data class GameLifecycleEvent(val isForeground: Boolean)
