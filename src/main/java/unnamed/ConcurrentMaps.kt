/*
 * Creates a mutable map backed by ConcurrentHashMap with the given initial capacity.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal fun <K, V> newConcurrentMap(initialCapacity: Int): MutableMap<K, V> = ConcurrentHashMap(initialCapacity)
