/*
 * Defines a function with an empty body that takes no arguments and returns Unit.
 */
package unnamed

fun noOp() {}
