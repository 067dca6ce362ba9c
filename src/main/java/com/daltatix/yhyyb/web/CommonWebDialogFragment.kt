/*
 * Shows a full-screen web dialog over the top activity, storing the URL and cancelable flag as the
 * arguments that WzWebDialogFragment reads.
 */
package com.daltatix.yhyyb.web

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import unnamed.ActivityHelper
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 通用Web弹窗
 */
class CommonWebDialogFragment : WzWebDialogFragment() {

    companion object {
        fun show(url: String, cancelable: Boolean) {
            val activity = ActivityHelper.getTopActivity()
            // Returns silently when there is no FragmentActivity on top, because show needs its
            // supportFragmentManager.
            val fragmentActivity = activity as? FragmentActivity ?: return

            CommonWebDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(StringResolver.resolve(""), url)
                    putBoolean(StringResolver.resolve(""), cancelable)
                }
            }.show(
                fragmentActivity.supportFragmentManager,
                ""
            )
        }
    }
}
