/*
 * A one-method callback that receives a single nullable Int result.
 */
package unnamed

/** Answer of an ad load (AdManager.load): the loaded ad's value, or null when no ad came. */
interface ResultListener {
    fun onResult(value: Int?)
}
