package com.yao.guang.adsource.mediatomsource

import android.content.Context
import unnamed.PopupBuilder

/** XPopup's builder entry under its obfuscated name: b = new Builder(context). */
object m32 {
    @JvmStatic
    fun b(context: Context): PopupBuilder = PopupBuilder(context)
}
