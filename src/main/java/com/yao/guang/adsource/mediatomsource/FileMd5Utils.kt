/*
 * Hashes a file's bytes with MD5; an empty hex result, such as for an unreadable file, becomes
 * null.
 */
package com.yao.guang.adsource.mediatomsource

import com.blankj.utilcode.util.EncryptUtils
import java.io.File

/** MD5 of a file's content, as hex text (null when it cannot be read). */
object FileMd5Utils {
    @JvmStatic
    fun getFileMd5(file: File): String? = EncryptUtils.encryptMD5File2String(file).takeIf { it.isNotEmpty() }
}
