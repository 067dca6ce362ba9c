/*
 * Event types passed between the game container, its pages and the timing code. Most carry no
 * data, and the data classes compare by value.
 */
package unnamed

/** The game's page came to the front (GameContainerFragment.onAppFrontEvent). */
class AppFrontEvent

/** The game's page went to the back (GameContainerFragment.onAppBackEvent). */
class AppBackEvent

/** Switch the running game to another one (GameContainerFragment.onSwitchGame). */
data class SwitchGameEvent(val prdId: String, val productName: String)

/** Something covers the game (true) or stops covering it (false) (GameTimeStatistician). */
class ForegroundEvent(private val foreground: Boolean) {
    /**
     * True while something covers the game, as given to the constructor.
     */
    fun isForeground(): Boolean = foreground
}

/** The user's VIP state changed (EnhancedRedPacketOutsideGameUIBuilder.onVipStatusChange). */
class VipChangeEvent

/** A rewarded or interaction ad of the game closed: rewarded or not (OutsideGameBridge). */
data class VideoAdResultEvent(val rewarded: Boolean)

/** A game's data was reset (GameContainerBridgeInterfaceProxy.ConfirmListener). */
data class CardResetEvent(val name: String, val tag: String)

/** The container's 1 s tick: now, and the time the user last touched the game. */
data class GameTimeReport(val currentTime: Long, val gameStartTime: Long)
