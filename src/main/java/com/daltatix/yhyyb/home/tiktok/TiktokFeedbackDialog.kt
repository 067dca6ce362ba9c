/*
 * Shows a centered XPopup dialog built from dialog_tiktok_feedback, whose tvKnown view dismisses
 * it. The companion show builds a new dialog instance on every call.
 */
package com.daltatix.yhyyb.home.tiktok

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogTiktokFeedbackBinding

class TiktokFeedbackDialog(context: Context) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // The binding is local, so the dismiss listener is the only reference kept to the layout's
        // views.
        val binding = DialogTiktokFeedbackBinding.bind(contentView)
        binding.tvKnown.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tiktok_feedback
    }

    companion object {
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(TiktokFeedbackDialog(context))
                .show()
                .show()
        }
    }

}
