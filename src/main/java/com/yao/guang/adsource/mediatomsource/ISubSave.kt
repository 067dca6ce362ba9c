package com.yao.guang.adsource.mediatomsource

/** Told whether an image was saved to the album: the image saver's listener. */
typealias ISubSave = ImageSaveListener
