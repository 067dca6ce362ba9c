package com.yao.guang.adsource.mediatomsource

import android.content.Context

/** The popup builder under the PopupFactory.Builder / PopupFactory.PopupBuilder names. */
object PopupFactory {
    class Builder(context: Context) : unnamed.PopupBuilder(context)

    class PopupBuilder(context: Context) : unnamed.PopupBuilder(context)
}
