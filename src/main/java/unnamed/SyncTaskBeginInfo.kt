package unnamed

/** The game page's notice that a task stage began: the stage's name. */
data class SyncTaskBeginInfo(val name: String)
