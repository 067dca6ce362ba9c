/*
 * Holds cursor visibility and a withdraw count, defaulting to hidden and zero.
 */
package unnamed

internal data class GearState(
    val showCursor: Boolean = false,
    val gearOneWithdrawCount: Int = 0
)
