/*
 * Defines the Room database that holds GameOfflinePackageEntity rows, and hands out one shared
 * instance through getInstance. The instance is built lazily under a lock on first use, from the
 * application context.
 */
package com.daltatix.yhyyb.game.bussiness.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlin.LazyThreadSafetyMode
import unnamed.ActivityHelper
import unnamed.GameOfflinePackageDao
import unnamed.GameOfflinePackageEntity
import unnamed.StringDecoder

/**
 * 游戏离线包数据库管理类
 */
@Database(
    entities = [
        (GameOfflinePackageEntity::class),
    ],
    version = 1,
    exportSchema = true
)
abstract class GameBusinessDatabase : RoomDatabase() {

    abstract fun getGameOfflinePackageDao(): GameOfflinePackageDao

    companion object {

        /**
         * The file name falls back to the class's simple name when the decoded name is empty. A
         * version change without a migration drops and recreates the tables, and queries are
         * allowed on the main thread.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                ActivityHelper.getAppContext(),
                GameBusinessDatabase::class.java,
                StringDecoder.decode("").ifEmpty { GameBusinessDatabase::class.java.simpleName }
            )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }

        fun getInstance(): GameBusinessDatabase {
            return INSTANCE
        }
    }
}
