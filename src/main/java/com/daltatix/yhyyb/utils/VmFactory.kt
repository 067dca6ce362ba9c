/*
 * Hands out one shared NewInstanceFactory, which builds ViewModels through their no-argument
 * constructors.
 */
package com.daltatix.yhyyb.utils

import androidx.lifecycle.ViewModelProvider

/**
 * 创建 ViewModel 的工厂（无参构造）
 */
object VmFactory {
    private val factory = ViewModelProvider.NewInstanceFactory()

    @JvmStatic
    fun getInstance(): ViewModelProvider.Factory = factory
}
