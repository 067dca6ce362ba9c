package unnamed

/** Asks the home page to refresh when the app returns to it. */
class HomeRefreshEvent
