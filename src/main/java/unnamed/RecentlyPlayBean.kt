/*
 * Gson fills hasRedBag by its field name; a missing key leaves it false.
 */
package unnamed

/**
 * 最近游玩的信息：是否有待领取的红包
 */
class RecentlyPlayBean {
    @JvmField
    var hasRedBag: Boolean = false
}
