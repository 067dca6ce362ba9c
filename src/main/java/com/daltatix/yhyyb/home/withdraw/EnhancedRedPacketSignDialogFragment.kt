/*
 * Opens a web-based sign dialog for the activity passed to show, built on WzWebDialogFragment.
 * show builds the page address from base parameters, activity data and sub id, then appends the
 * encoded source and any non-empty effect and button image URLs. It stores that address, the same
 * sub id, activity data, hot-word flag and raw source in the fragment arguments before showing.
 * The dismiss listener is only held in a field, so a fragment the system recreates later has none.
 */
package com.daltatix.yhyyb.home.withdraw

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.utils.WanUtil
import com.daltatix.yhyyb.web.WzWebDialogFragment
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.UrlConfig
import java.net.URLEncoder

class EnhancedRedPacketSignDialogFragment: WzWebDialogFragment() {
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the parent's dismissal handling, so the listener sees the dialog already
        // closed; a null listener is skipped.
        dismissListener?.onDismiss(dialog)
    }

    companion object{
        /**
         * Shows the sign dialog on top of the given activity; does nothing for other contexts.
         */
        fun show(
            context: Context,
            subid: String,
            actData: String,
            isHotWord: Boolean,
            effectUrl: String,
            btnImgUrl: String,
            source: String,
            dismissListener: DialogInterface.OnDismissListener? = null,

            ) {
            // A plain or application context cannot host a dialog fragment, so the call silently
            // shows nothing.
            if (context !is FragmentActivity) {
                return
            }
            val fragment = EnhancedRedPacketSignDialogFragment()
            // Held in a builder because up to three more segments are appended below, depending on
            // which inputs are empty.
            var url: StringBuilder = StringBuilder(WanUtil.formatUrl(UrlConfig.SIGN_DIALOG_URL, WanUtil.buildBaseParams(context), actData, subid))

            // Falls back to the raw source when encoding fails
            var encodedSource = source
            // URLEncoder.encode throws when the charset name is unsupported; the stack trace is
            // printed and the unencoded source is used, so the dialog still opens.
            try {
                encodedSource = URLEncoder.encode(source, StringResolver.decode(""))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            url.append(StringResolver.decode("")).append(encodedSource)
            // An empty effect or button image URL adds no segment at all.
            if (effectUrl.isNotEmpty()) {
                url.append(StringResolver.decode("")).append(effectUrl)
            }
            if (btnImgUrl.isNotEmpty()) {
                url.append(StringResolver.decode("")).append(btnImgUrl)
            }
            val args = Bundle()
            args.putString(StringResolver.decode(""), url.toString())
            args.putBoolean(StringResolver.decode(""), true)
            args.putString(StringResolver.decode(""), subid)
            args.putString(StringResolver.decode(""), actData)
            args.putBoolean(StringResolver.decode(""), isHotWord)
            // This stores the source as passed, while the URL above carries the encoded form.
            args.putString(StringResolver.decode(""), source)
            fragment.arguments = args
            // Set on the instance just before show, because the listener cannot travel in the
            // Bundle.
            fragment.dismissListener = dismissListener
            fragment.show(context.supportFragmentManager, EnhancedRedPacketWithdrawDialogFragment::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
