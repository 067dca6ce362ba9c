/*
 * Downloads the image with Glide on an IO thread, writes it to the album as PNG, and reports the
 * outcome through ImageSaveListener.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import android.graphics.Bitmap
import com.biz.base.utils.MediaSaveError
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide

/**
 * 把网络图片保存到系统相册，结果在主线程回调
 */
object ImageSaver {

    @JvmStatic
    fun saveImage(context: Context, url: String, listener: ImageSaveListener) {
        // The application context keeps the background task from holding on to an activity.
        val appContext = context.applicationContext
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean {
                // submit().get() blocks this IO thread until the bitmap arrives; a failed load
                // throws and ends in onFail.
                val bitmap = Glide.with(appContext).asBitmap().load(url).submit().get()
                return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null
            }

            override fun onSuccess(result: Boolean?) {
                // A null save result, meaning the album write failed, takes the error path.
                if (result == true) {
                    listener.onSuccess()
                } else {
                    listener.onError(MediaSaveError(StringResolver.resolve("")))
                }
            }

            override fun onFail(t: Throwable?) {
                listener.onError(MediaSaveError(StringResolver.resolve("")))
            }
        })
    }
}
