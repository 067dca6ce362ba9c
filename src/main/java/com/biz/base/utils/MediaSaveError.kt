package com.biz.base.utils

/** Why saving a picture or video to the album failed ([des] is shown to the user). */
class MediaSaveError(val des: String)
