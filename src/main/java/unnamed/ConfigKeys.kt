package unnamed

object ConfigKeys {
    @JvmField
    val rewardKey: String = eu2.a("")
    @JvmField
    val stageKey: String = eu2.a("")
    @JvmField
    val dayKey: String = eu2.a("")
    @JvmField
    val progressKey: String = eu2.a("")
    @JvmField
    val nameKey: String = eu2.a("")
}
