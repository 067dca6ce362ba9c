/*
 * Prefixes each step with the bound game's name and writes it through Logger2 under tag
 * PageTracker; every tracking method is an alias of log. bindGame sets the card and name and
 * release clears both, so steps logged before binding or after release carry an empty name.
 * Binding a game named Foo and then logging open writes "Foo open".
 */
package unnamed

import android.app.Activity

/**
 * Step log of one game container (a scoped object of the container's Koin scope): each step the
 * container, its dialogs and ads go through is written to the log with the game it is bound to.
 */
class PageTracker {
    private var gameName: String = ""
    private var card: CardInfo? = null

    fun bindGame(cardInfo: CardInfo) {
        card = cardInfo
        gameName = cardInfo.name
        log("bind")
    }

    /** The card bindGame was given (null before). */
    fun currentCard(): CardInfo? = card

    fun log(step: String) = Logger2.log(TAG, "$gameName $step")

    fun track(step: String) = log(step)

    fun trackEvent(step: String) = log(step)

    fun trackPage(step: String) = log(step)

    fun record(step: String) = log(step)

    fun mark(step: String) = log(step)

    fun report(step: String) = log(step)

    /** Notes the page now in front. */
    fun attach(activity: Activity) = log(activity.javaClass.simpleName)

    fun release() {
        log("release")
        gameName = ""
        card = null
    }

    companion object {
        private const val TAG = "PageTracker"
        /**
         * getInstance hands out one lazily created, process-wide tracker, separate from any
         * container's scoped one.
         */
        private val shared by lazy { PageTracker() }

        @JvmStatic
        fun getInstance(): PageTracker = shared
    }
}
