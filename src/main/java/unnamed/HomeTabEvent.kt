/*
 * getAction returns the tab tag; adPosition defaults to empty, with an overload for Java callers.
 */
package unnamed

/** Asks the home page (and its welfare tab) to switch to / act on a tab. */
class HomeTabEvent @JvmOverloads constructor(private val tag: String, val adPosition: String = "") {
    fun getAction(): String = tag
}
