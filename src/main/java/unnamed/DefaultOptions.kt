/*
 * A concrete LockFreeQueue of Item, created with false passed to its constructor.
 */
package unnamed

class DefaultOptions : LockFreeQueue<Item>(false)
