/*
 * Holds the system property name kotlinx.coroutines uses for IO dispatcher parallelism.
 */
package unnamed

internal const val PARALLELISM_PROPERTY = "kotlinx.coroutines.io.parallelism"
