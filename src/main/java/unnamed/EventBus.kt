package unnamed

/** The game pages import EventBus from here: it is greenrobot's. */
typealias EventBus = org.greenrobot.eventbus.EventBus
