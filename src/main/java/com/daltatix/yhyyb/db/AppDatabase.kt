/*
 * Room database with one AppWidgetData table, reached through desktopAppWidgetDao on a single
 * lazily built, process-wide instance.
 */
package com.daltatix.yhyyb.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.AppEnvironment
import unnamed.DesktopAppWidgetDao
import unnamed.AppWidgetData
import unnamed.StringDecryptor

@Database(
    entities = [
        AppWidgetData::class,
    ],
    exportSchema = true,
    version = 1,
)
abstract class AppDatabase : RoomDatabase() {

    abstract val desktopAppWidgetDao : DesktopAppWidgetDao

    companion object {
        val INSTANCE : AppDatabase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // Falls back to the class's simple name when the decrypted name is empty; a version
            // change without a migration drops and recreates the tables.
            Room.databaseBuilder(
                AppEnvironment.getAppContext(),
                AppDatabase::class.java,
                StringDecryptor.decrypt("").ifEmpty { AppDatabase::class.java.simpleName }
            ).fallbackToDestructiveMigration().allowMainThreadQueries()
                .build()
        }

        fun getInstance(): AppDatabase = INSTANCE
    }
}
