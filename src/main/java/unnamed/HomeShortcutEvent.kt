package unnamed

/** Asks the home page to switch to the tab a shortcut names. */
class HomeShortcutEvent(@JvmField val tab: String)
