package com.yao.guang.adsource.mediatomsource

import android.content.Context

/** The popup builder under the PopupDialogs.Builder name. */
object PopupDialogs {
    class Builder(context: Context) : unnamed.PopupBuilder(context)
}
