/*
 * Carries the identity and pricing of one ad request; the companion factory builds it from an
 * AdInfo2 plus the caller's position and material strings, leaving showPriorityType at its default
 * of 0.
 */
package unnamed

data class AdRequestInfo(
    val positionId: String,
    val gamePositionId: String,
    val sourceId: String,
    val ecpm: Double,
    val sessionId: String,
    val adCodeId: String,
    val adSourceType: Int,
    val isSameResource: Boolean,
    val sourceType: String,
    val showPriorityType: Int = 0,
) {
    companion object {
        /**
         * A null isSameResource() result becomes false, and materialId is stored as sourceType.
         */
        fun create(info: AdInfo2, rewardVideoAdPosition: String, adPosition: String, materialId: String): AdRequestInfo {
            return AdRequestInfo(
                positionId = rewardVideoAdPosition,
                gamePositionId = adPosition,
                sourceId = info.getSourceId(),
                ecpm = info.getEcpm(),
                sessionId = info.getSessionId(),
                adCodeId = info.getAdCodeId(),
                adSourceType = info.getSourceInfo().type,
                isSameResource = info.isSameResource() ?: false,
                sourceType = materialId
            )
        }
    }
}
