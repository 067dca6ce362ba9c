/*
 * Hosts a web page in a full-screen, transparent dialog. onCreateView inflates the binding and
 * wires the web view's business delegate, so a page close request dismisses the dialog and amount
 * updates reach the overridable updateRedPacketAmount hook. It then loads the URL from the
 * arguments. onStart sizes the window to the screen and applies the cancelable flag from the same
 * arguments, so both must be set before the fragment is shown.
 */
package com.daltatix.yhyyb.web

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.daltatix.yhyyb.databinding.PageWzWebviewBinding
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.WebBusinessDelegate

/**
 * 本地包装H5弹窗
 */
abstract class WzWebDialogFragment : DialogFragment() {

    private var binding: PageWzWebviewBinding? = null

    private val webViewDelegate = object : WebBusinessDelegate() {
        override fun onClosePage(flag: Boolean): Boolean {
            // dismissAllowingStateLoss avoids an exception when the page asks to close after the
            // fragment state has been saved.
            dismissAllowingStateLoss()
            return true
        }

        override fun onRedPacketAmountUpdate(amount: Double) {
            updateRedPacketAmount(amount)
        }
    }

    open fun updateRedPacketAmount(amount: Double) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = PageWzWebviewBinding.inflate(inflater, container, false)
        binding = viewBinding

        viewBinding.wzWebView.transparentMode()
        viewBinding.wzWebView.businessDelegate = webViewDelegate
        viewBinding.wzWebView.addLifecycleObserver(this)
        viewBinding.wzWebView.loadUrl(arguments?.getString(StringResolver.resolve("")) ?: "")

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val openedCancel = arguments?.getBoolean(StringResolver.resolve(""), false) ?: false
            val editDialog = dialog
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            editDialog.window?.setLayout(width, height)
            editDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            editDialog.setCanceledOnTouchOutside(openedCancel)
            editDialog.setCancelable(openedCancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
