/*
 * A centred XPopup dialog offering crash tests and an X5 debug entry for the game, opened from
 * GameDebugFloat with the game process tag. Its buttons either throw in the current process, open
 * GameCrashTestAct, ask GameProcessHelper to crash the process named by the tag, or open
 * GameWebActivity with an extra. Listeners are set only when GameBusinessSdk.isDebug() is true, so
 * otherwise the shown items do nothing.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.activity.GameWebActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameDebugBinding
import com.yao.guang.adsource.mediatomsource.GameProcessHelper
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 调试弹窗
 */
@SuppressLint("ViewConstructor")
class GameDebugDialog(context: Context, private val gameProcessTag: String): CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_game_debug
    }

    companion object {
        /**
         * Builds a new dialog for each call and shows it over a shadow colour parsed from a
         * resolved string; Color.parseColor throws if that string is not a valid colour.
         */
        fun showDialog(context: Context, tag: String) {
            val popupView = GameDebugDialog(context, tag)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringResolver.resolve("")))
                .asCustom(popupView)
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Binding runs after super.onCreate so that contentView already holds the inflated layout.
        val binding = WanGameBusinessDialogGameDebugBinding.bind(contentView)
        // This gate uses isDebug(), while GameCrashTestAct checks isDebugMode().
        if(GameBusinessSdk.isDebug()) {
            binding.tvMPCrash.setOnClickListener { view ->
                val e = IllegalStateException(StringResolver.resolve(""))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                // Throwing from the click handler crashes the process that hosts this dialog.
                throw e
            }
            binding.tvMPCrashWithNewPage.setOnClickListener { view ->
                val intent = Intent(context, GameCrashTestAct::class.java)
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.tvGPCrash.setOnClickListener { view ->
                GameProcessHelper.crashGameProcess(gameProcessTag)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.tvX5Debug.setOnClickListener { view ->
                val intent = Intent(context, GameWebActivity::class.java)
                // Both the extra key and its value come from StringResolver; GameWebActivity reads
                // them.
                intent.putExtra(StringResolver.resolve(""), StringResolver.resolve(""))
                context.startActivity(intent)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

}
