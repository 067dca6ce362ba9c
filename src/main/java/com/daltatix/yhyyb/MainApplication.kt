package com.daltatix.yhyyb

import android.app.Activity
import android.app.Application

/**
 * 应用入口
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }

    companion object {

        /**
         * 同意隐私协议后初始化广告等 SDK
         */
        @JvmStatic
        fun initSceneSdk(application: Application, activity: Activity?) {
        }
    }
}
