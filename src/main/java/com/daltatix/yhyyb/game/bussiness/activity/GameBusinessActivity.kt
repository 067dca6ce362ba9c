/*
 * Hosts a GameBusinessFragment inside GameContainerActivity. onCreate sets the shared created flag
 * and calls requestGame. requestGame reads the launch intent's extras, builds the fragment with
 * game type, source and app id in its arguments, and swaps it into fragment_container.
 * onOpenOtherGame rewrites extras on the same intent and repeats requestGame, so the game is
 * replaced in place rather than in a new activity. The companion's start method packs the extras
 * that initialGame later reads.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.daltatix.yhyyb.game.bussiness.fragment.GameBusinessFragment
import com.yao.guang.adsource.mediatomsource.GameBusinessLogger
import com.yao.guang.adsource.mediatomsource.StringResolver

class GameBusinessActivity : GameContainerActivity() {

    private var gameBusinessFragment: GameBusinessFragment? = null

    /**
     * Only two source values build a fragment. For any other source gameBusinessFragment is left
     * as it was, so on a first launch nothing is shown.
     */
    private fun initialGame() {
        val from = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        when (from) {
            StringResolver.resolve(""), StringResolver.resolve("") -> {
                initialNormalGame()
            }
        }
    }

    private fun initialNormalGame() {
        val from = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        val gameAppId = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        // A missing game type falls back to a default resolved value, while source and app id fall
        // back to an empty string.
        val gameType = intent.getStringExtra(StringResolver.resolve(""))
            ?: StringResolver.resolve("")
        type = gameType
        gameBusinessFragment = GameBusinessFragment().apply {
            arguments = Bundle().apply {
                putString(StringResolver.resolve(""), gameType)
                putString(StringResolver.resolve(""), from)
                putString(StringResolver.resolve(""), gameAppId)
            }
        }
    }

    private fun requestGame() {
        initialGame()
        // The property is copied to a local because a mutable var cannot be smart-cast after the
        // null check.
        val fragment = gameBusinessFragment
        if (null != fragment) {
            val trans = supportFragmentManager.beginTransaction()
            trans.replace(R.id.fragment_container, fragment)
            // commitAllowingStateLoss avoids an exception if the replace happens after state was
            // saved, at the cost of the change possibly not surviving a restore.
            trans.commitAllowingStateLoss()
        }
    }

    override fun getGameFragment(): GameContainerFragment? {
        return gameBusinessFragment
    }

    /**
     * These extras go onto the activity's current intent. If that intent's source is not one of
     * the two accepted values, requestGame re-adds the previous fragment instead of a new one.
     */
    override fun onOpenOtherGame(gameAppId: String, gameAppName: String) {
        intent.putExtra(StringResolver.resolve(""), gameAppId)
        intent.putExtra(StringResolver.resolve(""), gameAppName)
        requestGame()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCreated(true)
        setContentView(R.layout.wan_game_business_activity_game_business)
        requestGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        setCreated(false)
    }

    /**
     * The new intent is only logged. setIntent is not called, so requestGame would still read the
     * original intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        GameBusinessLogger.log(StringResolver.resolve("") + intent)
    }

    companion object {

        /**
         * This flag is shared by every instance in the process, so whichever onCreate or onDestroy
         * ran last decides its value.
         */
        private var isCreate = false

        fun isCreated() = isCreate
        fun setCreated(created: Boolean) {
            isCreate = created
        }

        fun start(context: Context, source: String, type: String, gameAppId: String) {
            val intent = Intent(context, GameBusinessActivity::class.java)
            intent.putExtra(StringResolver.resolve(""), source)
            intent.putExtra(StringResolver.resolve(""), type)
            intent.putExtra(StringResolver.resolve(""), gameAppId)
            // FLAG_ACTIVITY_NEW_TASK is needed because the caller's context may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

    }

}
