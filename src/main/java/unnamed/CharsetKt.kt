/*
 * Private inline shorthand for Charset.forName, which throws for an unknown or illegal charset
 * name.
 */
package unnamed

import java.nio.charset.Charset

private inline fun charsetOf(name: String): Charset = Charset.forName(name)
