/*
 * Daemon thread carrying its EventLoop dispatcher; it never keeps the JVM alive.
 */
package unnamed

class DispatcherThread(
    @JvmField val dispatcher: EventLoop,
    target: Runnable,
    name: String
) : Thread(target, name) {
    init  {
        setDaemon(true)
    }
}
