/*
 * Wraps a lambda as a Runnable that calls it on each run.
 */
package unnamed

fun toRunnable(block: () -> Unit): Runnable {
    return Runnable { block() }
}
