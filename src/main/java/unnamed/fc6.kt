package unnamed

import org.greenrobot.eventbus.EventBus

/** EventBus under its obfuscated name: f = getDefault, q = post, v = register, A = unregister. */
class fc6 private constructor(private val bus: EventBus) {
    fun q(event: Any) = bus.post(event)

    fun v(subscriber: Any) = bus.register(subscriber)

    fun A(subscriber: Any) = bus.unregister(subscriber)

    companion object {
        private val default by lazy { fc6(EventBus.getDefault()) }

        @JvmStatic
        fun f(): fc6 = default
    }
}
