/*
 * ImageSaver calls one of these on the main thread for each save.
 */
package com.yao.guang.adsource.mediatomsource

import com.biz.base.utils.MediaSaveError

/**
 * 图片保存到相册的结果
 */
interface ImageSaveListener {
    fun onSuccess()
    fun onError(error: MediaSaveError)
}
