/*
 * A callback interface with one Boolean-carrying notification method.
 */
package unnamed

/** Told when the X5 core has finished its view init (GameBusinessSdk.addListener). */
interface TbsInitListener {
    fun onViewInitFinished(finish: Boolean)
}
