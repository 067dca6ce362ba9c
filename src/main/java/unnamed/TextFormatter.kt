/*
 * Applies each replacement in map order to the running text, so later keys can match text inserted
 * by earlier values. Example: "Win {n}" with {n}→"5" gives "Win 5".
 */
package unnamed

/** Fills a text's placeholders: each key found in the template is replaced by its value. */
object TextFormatter {
    /**
     * Empty keys are skipped because they would match at every position in the text.
     */
    fun format(template: String, values: Map<String, String>): String =
        values.entries.fold(template) { text, (key, value) -> if (key.isEmpty()) text else text.replace(key, value) }
}
