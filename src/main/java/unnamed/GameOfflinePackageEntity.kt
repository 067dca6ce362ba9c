package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A game's offline package as recorded on disk: the package URL and the folder it was unpacked to. */
@Entity(tableName = "game_offline_package")
data class GameOfflinePackageEntity(
    @PrimaryKey val gameName: String,
    val tag: String,
    val url: String,
    val folderName: String,
)
