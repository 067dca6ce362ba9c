/*
 * Data class wrapping one string, with generated equality, hashCode and copy.
 */
package unnamed

data class TaskValue(val taskValue: String)
