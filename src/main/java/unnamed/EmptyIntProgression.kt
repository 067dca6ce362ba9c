/*
 * Singleton empty int progression: drop and take return this same object for any n, and iteration
 * is delegated to EmptyIterator.
 */
package unnamed

public object EmptyIntProgression : IntIterable, ProgressionOps<Int, EmptyIntProgression> {
    override fun drop(n: Int): EmptyIntProgression {
        return this
    }

    override fun take(n: Int): EmptyIntProgression {
        return this
    }

    override fun iterator(): Iterator<Int> = EmptyIterator
}
