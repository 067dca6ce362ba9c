/*
 * Singleton TimeSource that reads the JVM's monotonic System.nanoTime clock.
 */
package unnamed

object NanoTimeSource : TimeSource() {
    override fun nanoTime(): Long = System.nanoTime()
}
