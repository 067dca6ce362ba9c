/*
 * The empty classes decode any reply into no fields; only UserViewInfo keeps a value, its tags,
 * which are empty when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

// Beans of ApiClient calls that nothing reads beyond success (the backend's fields go unread)

@Serializable
class EventConfig

@Serializable
class EntranceInfo

@Serializable
class PageViewInfo

@Serializable
class QuotaInfo

@Serializable
class HomeWidgetInfo

@Serializable
class ZoneInfo

@Serializable
class ZoneConfig

@Serializable
class StatusInfo

@Serializable
class QueueInfo

@Serializable
class SummaryInfo

@Serializable
class CenterInfo

@Serializable
class PagedRecordInfo

/** The user's attribute tags (SplashActivity / NewSplashActivity hand them to the session). */
@Serializable
class UserViewInfo(val tags: Array<String> = emptyArray())

/**
 * Not marked serializable, unlike the others, and its value defaults to an empty string.
 */
class SyncPayload(val value: String = "")
