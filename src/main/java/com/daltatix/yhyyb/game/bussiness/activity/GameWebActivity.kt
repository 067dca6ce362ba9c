/*
 * Full-screen host for a web game page. It hides the navigation bar, pads the top below the status
 * bar, and optionally shows a titled action bar. It also hands a URL from its launch intent to a
 * GameWebFragment. onCreate hides the bar, inflates the layout and runs initView, and
 * onWindowFocusChanged re-hides the bar every time the window regains focus.
 */
package com.daltatix.yhyyb.game.bussiness.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragmentImp
import com.daltatix.yhyyb.game.bussiness.widget.CommonActionBar
import unnamed.StringDecryptor

class GameWebActivity : AppCompatActivity() {

    private lateinit var mActionBar: CommonActionBar
    private lateinit var mGameFragment: GameWebFragment
    private lateinit var mTopSpace: View

    private fun hideVirtualButton() {
        try {
            // Any failure here is printed and swallowed, so the activity still opens.
            BarUtils.setNavBarVisibility(this, false);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    private fun initView() {
        mActionBar = findViewById<CommonActionBar>(R.id.action_bar)!!
            mTopSpace = findViewById(R.id.top_space)!!
        val layoutParams = mTopSpace.layoutParams
        // Spacer height is half the status bar height; for example, a 48-pixel status bar gives
        // 24.
        layoutParams.height = BarUtils.getStatusBarHeight() / 2
        val title: String? = getIntent().getStringExtra(StringDecryptor.decrypt(""))
        // The action bar is shown only when the intent carries a title extra; otherwise it keeps
        // its layout visibility.
        if (title != null) {
            mActionBar.setVisibility(View.VISIBLE)
            mActionBar.setTitle(title)
            mActionBar.setBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
        val url = intent.getStringExtra(StringDecryptor.decrypt(""))
        // Reuses a GameWebFragment already in the container, such as one the fragment manager
        // restored after recreation, and otherwise creates a GameWebFragmentImp.
        mGameFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? GameWebFragment ?: GameWebFragmentImp()
        val bundle = Bundle()
        // The URL may be null and is passed on unchanged.
        bundle.putString(StringDecryptor.decrypt(""), url)
        mGameFragment.setArguments(bundle)
        // The add is skipped for an already-added fragment, which avoids a duplicate, and the
        // commit goes through even after state has been saved.
        if (!mGameFragment.isAdded) supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, mGameFragment).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideVirtualButton();
        setContentView(R.layout.wan_game_business_activity_game_web)
        initView()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideVirtualButton()
        }
    }
}
