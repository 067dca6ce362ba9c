/*
 * Serializable user account record with defaults for every field, plus a check of whether VIP
 * status is still within its remaining time.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UserVipInfo(
    val userClass: String = "",
    val userSceneMap: Map<String, String> = HashMap(),
    val redBagQuota: Double = 0.0,
    var headPortrait: String = "",
    var nickname: String = "",
    var weixinOpenId: String = "",
    var weixinUnionId: String = "",
    var aliUserId: String = "",
    val embeddedPrdId: String = "",
    val embeddedProductName: String = "",
    var vip:Boolean=false,
    var leftTime:Long=0,
    var remainFreeAdTime:Long=0,
    var vipType:Int=0,
    var lastUpdateVipTime:Long = 0,
    val auditSwitch:Boolean = false,
    val appStoreAuditSwitch:Boolean = false,
){
    fun isVipValid():Boolean{
        // Valid only while vip is set and the milliseconds since lastUpdateVipTime do not exceed
        // leftTime, which must also be milliseconds; e.g. updated at 1000 with leftTime 500 stays
        // valid through 1500.
        return vip&&(System.currentTimeMillis() - lastUpdateVipTime) <= leftTime
    }
}
