/*
 * Holds one product decoded with kotlinx.serialization, with picture ids, names and URLs for its
 * banner, icon, poster, background and rotating images, plus reward, period and rating data. Two
 * computed properties build display text: money passes incomeStr through unchanged, while
 * displayIncome scales income by the session's scale factor before formatting.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still works when a key is absent; unset ids fall back
 * to -1 and numbers to zero. For example, an income of 2.5 with a scale factor of 100 reaches the
 * formatter as 250.
 */
@Serializable
data class ProductInfo3(
    val bannerPictureId: Long = -1,
    val bannerPictureName: String = StringDecoder.decode(""),
    val bannerUrl: String = "",
    val classifyList: List<ClassifyItem> = listOf(),
    val iconPictureId: Long = -1,
    val iconPictureName: String = StringDecoder.decode(""),
    val iconUrl: String = "",
    val posterPictureId: Long = -1,
    val posterPictureName: String = StringDecoder.decode(""),
    val posterUrl: String = "",
    val backgroundPictureId: Long = -1,
    val backgroundPictureName: String = StringDecoder.decode(""),
    val backgroundUrl: String = "",
    val rotatingColor: String = StringDecoder.decode(""),
    val id: Long = -1,
    val income: Float = 0F,
    val incomeStr: String = "",
    val leftDays: Int = 0,
    val packageName: String = "",
    val periodId: Long = -1,
    val periodNum: Int = 0,
    val prdId: String = "",
    val productName: String = "",
    val simpleDesc: String = "",
    val star: Double = 0.0,
    val starScore: String = "",
    val rotatingUrl: String = "",
    val rotatingPictureId: Int = -1,
    val rotatingPictureName: String = StringDecoder.decode("")
) {
    /** The reward text of the game (its income as the backend words it). */
    val money: String get() = incomeStr

    /** The income in the user's money unit, as GameV2Bean.displayIncome. */
    val displayIncome: String get() = NumberFormatter.format(income * UserSessionCache.getInstance().getScaleFactor().toFloat())

    /**
     * One category entry in classifyList, which falls back to the same kind of defaults when keys
     * are missing.
     */
    @Serializable
    data class ClassifyItem(
        val classifyId: Long = -1,
        val classifyName:String = "",
        val classifyType: Int = 0
    )
}
