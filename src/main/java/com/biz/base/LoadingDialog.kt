/*
 * Shows a centered loading popup built on XPopup's CenterPopupView, inflating dialog_loading and,
 * once the popup is created, optionally replacing the progress label with the text passed by the
 * caller.
 */
package com.biz.base

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.biz.base.databinding.DialogLoadingBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class LoadingDialog constructor(
    context: Context,
    private val textStr: String = StringDecoder.decode("")
) : CenterPopupView(context) {

    private var binding: DialogLoadingBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogLoadingBinding.bind(contentView)
        // An empty textStr leaves whatever text the layout itself gives tvProgress.
        if (!TextUtils.isEmpty(textStr)) {
            binding?.tvProgress?.text = textStr
        }
    }
}
