package unnamed

/** The app's event bus (greenrobot's). */
typealias AppEventBus = org.greenrobot.eventbus.EventBus
