/*
 * Single-method contract for objects whose resources are released by calling dispose.
 */
package unnamed

interface Disposable {
    fun dispose()
}
