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
) {
    companion object {
        fun create(adInfo: AdInfo2, positionId: String, gamePositionId: String, sourceType: String): AdRequestInfo {
            return AdRequestInfo(
                positionId = positionId,
                gamePositionId = gamePositionId,
                sourceId = adInfo.getSourceId(),
                ecpm = adInfo.getEcpm(),
                sessionId = adInfo.getSessionId(),
                adCodeId = adInfo.getAdCodeId(),
                adSourceType = adInfo.getSourceInfo().type,
                isSameResource = adInfo.isSameResource() ?: false,
                sourceType = sourceType
            )
        }
    }
}
