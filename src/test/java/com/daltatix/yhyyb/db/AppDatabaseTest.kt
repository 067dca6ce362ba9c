/*
 * Inserts, queries, updates and deletes one widget row through the DAO and checks each step.
 */
package com.daltatix.yhyyb.db

import com.daltatix.yhyyb.AppSandbox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.AppWidgetData

/** The widget table opens (its name is a hidden string) and keeps its rows. */
class AppDatabaseTest : AppSandbox() {

    @Test
    fun widgetRowsAreStored() {
        val dao = AppDatabase.getInstance().desktopAppWidgetDao
        dao.insert(AppWidgetData(7, 2, "g1", """{"gameId":"g1"}"""))
        assertEquals(listOf(7), dao.getByCodeAndExtra(2, "g1").map { it.appWidgetId })
        dao.updateConfig("""{"gameId":"g2"}""", 7)
        assertEquals("""{"gameId":"g2"}""", dao.getById(7)!!.config)
        // The delete passes a row holding only id 7, and the row still disappears.
        dao.delete(AppWidgetData(7))
        assertNull(dao.getById(7))
    }
}
