/*
 * Returns one path string: the external app-files path, unless that comes back empty.
 */
package unnamed

import com.blankj.utilcode.util.PathUtils

/**
 * 应用的文件存储目录
 */
object StoragePaths {

    /** 应用私有的外部文件目录，没有外部存储时用内部文件目录 */
    fun getDirectory(): String {
        return PathUtils.getExternalAppFilesPath().ifEmpty { PathUtils.getInternalAppFilesPath() }
    }
}
