/*
 * Full-screen host that shows a GameClassificationFragment. start puts one int and two strings
 * into an Intent under decoded keys. initView reads them back with fallbacks, copies them into a
 * Bundle as the fragment's arguments, and swaps the fragment into R.id.container. The keys used in
 * start, initView and the fragment's own reads must stay identical, or the values arrive as their
 * defaults. initData does no work, so all setup happens in initView.
 */
package com.daltatix.yhyyb.home.classification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageGameClassificationFullscreenBinding
import unnamed.StringDecoder

class GameClassificationActivity : AbstractActivity<PageGameClassificationFullscreenBinding>() {

    override fun initView() {
        val fragment: Fragment = GameClassificationFragment(false)
        val bundle = Bundle()
        // A missing int extra becomes -1. Missing strings become empty, so the Bundle never
        // carries null for them.
        val bid = intent.getIntExtra(StringDecoder.decode(""), -1)
        val bidV2 = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        val gid = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        bundle.putString(StringDecoder.decode(""), bidV2)
        bundle.putString(StringDecoder.decode(""), gid)
        bundle.putInt(StringDecoder.decode(""), bid)
        // The arguments are attached before the transaction so the fragment can read them as soon
        // as it is created.
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        // This commit does not throw when the activity's state has already been saved. The
        // replacement is then not recorded in that saved state.
        transaction.commitAllowingStateLoss()
    }

    override fun initData() {

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameClassificationFullscreenBinding =
        PageGameClassificationFullscreenBinding.inflate(inflater, container, false)

    companion object {
        // The keys and value types here must match the getIntExtra and getStringExtra calls in
        // initView.
        fun start(context: Context, bid: Int, bidV2: String, gid: String) {
            val intent = Intent(context, GameClassificationActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), bidV2)
            intent.putExtra(StringDecoder.decode(""), gid)
            intent.putExtra(StringDecoder.decode(""), bid)
            context.startActivity(intent)
        }
    }
}
