/*
 * Debug screen that picks the game process mode through a radio group and restarts the app so the
 * choice takes effect. initView first checks the button that matches GameProcessConfig.mode. It
 * then installs the change listener, which writes the new mode through GameContainerController and
 * restarts.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.LayoutInflater
import android.view.ViewGroup

import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityShadowArchDebugBinding
import com.yao.guang.adsource.mediatomsource.GameProcessConfig
import com.yao.guang.adsource.mediatomsource.ProcessRestarter
import com.yao.guang.adsource.mediatomsource.StringResolver

class GameShadowArchDebugAct : AbstractActivity<WanGameBusinessActivityShadowArchDebugBinding>() {
    override fun initView() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        // Any mode other than 1 or 2, including 0, selects test_with_server, which matches the 0
        // that button writes back.
        when (GameProcessConfig.mode) {
            1 -> binding.testProcessRg.check(R.id.test_single_process)
            2 -> binding.testProcessRg.check(R.id.test_mutil_process)
            else -> binding.testProcessRg.check(R.id.test_with_server)
        }
        // Registered after the initial check, so restoring the current mode does not itself
        // trigger a restart.
        binding.testProcessRg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.test_with_server -> GameContainerController.instance.setProcessMode(0)
                R.id.test_mutil_process -> GameContainerController.instance.setProcessMode(2)
                R.id.test_single_process -> GameContainerController.instance.setProcessMode(1)
            }
            // Restarts even when the checked id matches none of the three branches.
            ProcessRestarter.restartApp(this, StringResolver.resolve(""))
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): WanGameBusinessActivityShadowArchDebugBinding {
        return WanGameBusinessActivityShadowArchDebugBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }
}
