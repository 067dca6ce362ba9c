/*
 * Immutable wrapper holding one Boolean, with data-class equality and copy.
 */
package unnamed

data class BooleanValue(val value: Boolean)
