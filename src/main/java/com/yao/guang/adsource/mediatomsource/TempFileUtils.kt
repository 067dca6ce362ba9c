/*
 * A static entry that hands saving to ImageSaver; the outcome arrives through the ISubSave
 * callback.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context

/** Saves the image at a URL to the album (through the app's image saver). */
object TempFileUtils {
    @JvmStatic
    fun saveImgToAlbum(context: Context, url: String, callback: ISubSave) = ImageSaver.saveImage(context, url, callback)
}
