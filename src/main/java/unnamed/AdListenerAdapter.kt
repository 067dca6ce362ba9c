package unnamed

/** An ad listener that takes no event unless a subclass overrides it (the ad SDK's listener adapter). */
open class AdListenerAdapter : AdListener
