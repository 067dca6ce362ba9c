/*
 * Holds a user's head portrait and nickname as strings, both empty by default. fromJson builds an
 * instance from a JSONObject, and equality and hashing compare just these two fields.
 */
package unnamed

import org.json.JSONObject

/**
 * 用户信息类
 */
data class UserInfo2(
    private val headPortrait: String = "",  // 头像
    private val nickName: String = "",      // 昵称
) {
    fun getHeadPortraitText(): String = headPortrait
    fun getNickNameText(): String = nickName

    // 实现伴生对象
    companion object {
        // JSON解析工厂方法
        fun fromJson(json: JSONObject?): UserInfo2? {
            // A null JSONObject yields null. A missing key or a JSON null yields an empty string,
            // because isNull is true in both cases; on Android, optString alone would turn
            // JSONObject.NULL into the text "null".
            return json?.let {
                UserInfo2(
                    headPortrait = if (it.isNull(StringDecoder.decode(""))) "" else it.optString(StringDecoder.decode(""), ""),
                    nickName = if (it.isNull(StringDecoder.decode("")))      "" else it.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }

    // 重写toString方法
    override fun toString(): String {
        return StringDecoder.decode("")+headPortrait+StringDecoder.decode("")+nickName+")"
    }

    // 重写equals和hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo2) return false

        if (headPortrait != other.headPortrait) return false
        if (nickName != other.nickName) return false

        return true
    }

    // 重写hashCode方法
    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination, which matches equals; headPortrait "a" (97)
        // with nickName "b" (98) gives 31*97+98 = 3105.
        var result = headPortrait.hashCode()
        result = 31 * result + nickName.hashCode()
        return result
    }
}
