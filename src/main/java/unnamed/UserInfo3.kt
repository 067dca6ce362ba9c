/*
 * Holds one user profile with an id pair and profile fields, and turns it into JSON. The class
 * replaces the generated equality so that the privilege array counts by its contents.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * A data class would compare Array fields by reference, which is why equals and hashCode are
 * written out below.
 */
data class UserInfo3(val unionId:String,
                     val openId:String,
                     val nickName:String,
                     val sex:Int,
                     val iconUrl:String,
                     val country:String,
                     val province:String,
                     val city:String,
                     val language:String,
                     val privilege:Array<String>){
    fun readUnionId() = unionId
    fun readOpenId() = openId
    fun readNickName() = nickName
    fun readSex() = sex
    fun readIconUrl() = iconUrl
    fun readProvince() = province
    fun readCity() = city

    /**
     * Builds an outer object for the two ids and nests the profile fields inside a second object;
     * the read accessors cover only some of the fields.
     */
    fun toJson() = JSONObject().apply {
        put("",unionId)
        put("",openId)
        put("",
            JSONObject().apply {
                put("",nickName)
                put("",sex)
                put("",iconUrl)
                put("",country)
                put("",province)
                put("",city)
                put("",language)
                // Wrapping the array in JSONArray stores its elements as a JSON list rather than
                // the array object itself.
                put("",JSONArray(privilege))
            })
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserInfo3

        if (unionId != other.unionId) return false
        if (openId != other.openId) return false
        if (nickName != other.nickName) return false
        if (sex != other.sex) return false
        if (iconUrl != other.iconUrl) return false
        if (country != other.country) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (language != other.language) return false
        if (!privilege.contentEquals(other.privilege)) return false

        return true
    }

    /**
     * Uses the same fields as equals, with contentHashCode for the array, so two equal objects
     * always share a hash; multiplying by 31 can overflow Int, which simply wraps around.
     */
    override fun hashCode(): Int {
        var result = unionId.hashCode()
        result = 31 * result + openId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + sex
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + province.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + privilege.contentHashCode()
        return result
    }
}
