/*
 * Stores names lowercased with the default locale so lookups ignore case. Lookups also trim the
 * queried name, but stored names keep their spaces.
 */
package unnamed

import java.util.Locale

class CaseInsensitiveSet {
    private val names = mutableSetOf<String>()

    fun addName(name: String) {
        if (name.isEmpty())
            return

        names.add(name.lowercase(Locale.getDefault()))
    }

    fun addAllNames(otherNames: Set<String>) {
        // Empty strings are not skipped here, unlike in the single-name adders.
        names += otherNames.map { it.lowercase(Locale.getDefault()) }
    }

    fun containsIgnoreCase(name: String): Boolean {
        if (name.isEmpty())
            return false

        val inLowerCase = name.lowercase(Locale.getDefault())
        // Only the query is trimmed. " Bob" matches a stored "bob", but a name added as " bob"
        // keeps its space and no query can match it.
        return names.contains(inLowerCase.trim())
    }

    /**
     * Behaves the same as addName.
     */
    fun addEntry(name: String) {
        if (name.isEmpty())
            return

        names.add(name.lowercase(Locale.getDefault()))
    }
}
