/*
 * Room data-access object for widget rows in the DesktopAppWidgetPo table, adding lookups by id,
 * code and extra, a config update and a full read to the inherited BaseDao operations.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.lifecycle.LiveData

@Dao
abstract class DesktopAppWidgetDao : BaseDao<AppWidgetData>() {

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun getById(appWidgetId: Int): AppWidgetData?

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun getLiveById(appWidgetId: Int): LiveData<AppWidgetData>

    @Query("select * from DesktopAppWidgetPo where code = :code and extra = :extra")
    abstract fun getByCodeAndExtra(code: Int, extra: String): List<AppWidgetData>


    @Query("select * from DesktopAppWidgetPo where code = :code")
    abstract fun getByCode(code: Int): List<AppWidgetData>

    @Delete
    abstract fun delete(appWidget: AppWidgetData)

    /**
     * Rewrites only the config column; an unknown id changes nothing.
     */
    @Query("update DesktopAppWidgetPo set config = :config where id = :appWidgetId")
    abstract fun updateConfig(config: String, appWidgetId: Int)

    @Query("select * from DesktopAppWidgetPo")
    abstract fun getAll(): List<AppWidgetData>
}
