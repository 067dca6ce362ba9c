/*
 * A debug-only screen whose single button throws an IllegalStateException on the main thread when
 * GameBusinessSdk.isDebugMode() is true, so crash handling can be checked from a separate page;
 * GameDebugDialog opens it.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityCrashBinding
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 游戏崩塌测试类，用于崩塌验证
 */
class GameCrashTestAct: AbstractActivity<WanGameBusinessActivityCrashBinding>() {

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WanGameBusinessActivityCrashBinding {
        return WanGameBusinessActivityCrashBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.btnCrash.setOnClickListener { view ->
            if(GameBusinessSdk.isDebugMode()) {
                val e = IllegalStateException(StringResolver.resolve(""))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                // The click is tracked before the throw, because no code after the throw runs.
                throw e
            }
            // Outside debug mode the button does nothing except record the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun initData() {
    }

}
