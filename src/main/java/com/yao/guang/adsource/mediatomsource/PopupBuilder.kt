package com.yao.guang.adsource.mediatomsource

import android.content.Context

/** 弹窗构建器（PopupBuilder.Builder 名下的 unnamed.PopupBuilder） */
object PopupBuilder {
    class Builder(context: Context) : unnamed.PopupBuilder(context)
}
