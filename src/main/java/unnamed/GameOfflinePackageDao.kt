/*
 * Room DAO over game_offline_package, keyed by gameName. It reads all records or one, inserts
 * while replacing any record with the same name, updates the url and folder in place, and deletes
 * by entity.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The offline package records (GameBusinessDatabase). */
@Dao
interface GameOfflinePackageDao {
    @Query("SELECT * FROM game_offline_package")
    fun getAll(): List<GameOfflinePackageEntity>

    /**
     * Returns null when no record has that name.
     */
    @Query("SELECT * FROM game_offline_package WHERE gameName = :gameName LIMIT 1")
    fun getOfflinePackageByGameName(gameName: String): GameOfflinePackageEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGameOfflinePackage(entity: GameOfflinePackageEntity)

    /**
     * Leaves tag unchanged and changes no row when the name is not stored, whereas insert adds a
     * row.
     */
    @Query("UPDATE game_offline_package SET url = :url, folderName = :folderName WHERE gameName = :gameName")
    fun updateOfflinePackage(gameName: String, url: String, folderName: String)

    @Delete
    fun delete(entity: GameOfflinePackageEntity)
}
