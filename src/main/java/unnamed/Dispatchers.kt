/*
 * Exposes the shared DefaultTaskDispatcher instance as the package-wide default dispatcher.
 */
package unnamed

val defaultTaskDispatcher: TaskDispatcher = DefaultTaskDispatcher.instance
