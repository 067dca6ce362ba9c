/*
 * Pairs a stored package record with a listing of the entries in its folder, for display.
 */
package unnamed

/** One row of the offline package debug list: the package record and the files of its folder. */
data class OfflinePackage(
    val entity: GameOfflinePackageEntity,
    val files: List<FileInfo>,
) {
    /**
     * One entry of that folder listing.
     */
    data class FileInfo(
        val name: String,
        val isDirectory: Boolean,
        val length: Long,
        val childCount: Int,
    )
}
