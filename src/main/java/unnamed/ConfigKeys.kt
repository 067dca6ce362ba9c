/*
 * Holds decoded string keys as static JVM fields, each computed once through StringDecoder when
 * the object first loads.
 */
package unnamed

object ConfigKeys {
    @JvmField
    val rewardKey: String = StringDecoder.decode("")
    @JvmField
    val stageKey: String = StringDecoder.decode("")
    @JvmField
    val dayKey: String = StringDecoder.decode("")
    @JvmField
    val progressKey: String = StringDecoder.decode("")
    @JvmField
    val nameKey: String = StringDecoder.decode("")
}
