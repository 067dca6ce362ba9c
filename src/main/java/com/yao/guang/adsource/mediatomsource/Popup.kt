package com.yao.guang.adsource.mediatomsource

import android.content.Context

/** The popup builder under the Popup.Builder name. */
object Popup {
    class Builder(context: Context) : unnamed.PopupBuilder(context)
}
