package unnamed

/**
 * 首页游戏列表中的一款游戏（封面、名称、试玩视频）
 */
class GameBean(
    val prdId: String = "",
    val productName: String = "",
    val coverUrl: String = "",
    val videoUrl: String = "",
) {
    /** 列表中正在播放这款游戏的视频 */
    @Transient
    @JvmField
    var playing: Boolean = false

    /** 有试玩视频时可以在列表中播放 */
    fun canPlay(): Boolean = videoUrl.isNotEmpty()
}
