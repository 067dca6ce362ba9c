/*
 * Adds a Kotlin property named value to AtomicInteger that reads and writes through its get and
 * set.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

internal var AtomicInteger.value: Int
    get() = get()
    set(value) = set(value)
