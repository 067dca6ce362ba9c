package unnamed

/** Where a floating entry sits (margins and size): the red-packet dialogs fly to it when they close. */
data class DialogTranslateData(val left: Int, val top: Int, val width: Int, val height: Int)
