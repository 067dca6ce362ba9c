package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

/**
 * A home-screen widget the app placed (table DesktopAppWidgetPo): its system id, its kind
 * (AddWidgetRequestCode), an extra key (the game id) and its content as JSON.
 */
@Entity(tableName = "DesktopAppWidgetPo")
data class AppWidgetData(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val appWidgetId: Int,
    val code: Int = 0,
    val extra: String = "",
    val config: String = "",
) {
    /** The widget's content read from its JSON config, null when there is none. */
    fun <T> get(clazz: Class<T>): T? =
        if (config.isEmpty()) null else runCatching { GsonUtils.fromJson(config, clazz) }.getOrNull()
}

/** The table's own name for the same row. */
typealias DesktopAppWidgetPo = AppWidgetData
