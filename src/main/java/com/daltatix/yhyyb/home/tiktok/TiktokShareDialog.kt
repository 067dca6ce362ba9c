/*
 * Bottom popup that shares one game card. Each share button hands a network key to getShareUrl and
 * dismisses the popup at once, while the request keeps running. getShareUrl builds a request URL
 * from the card's product and item ids plus that key, and fetches the share link behind a loading
 * indicator. It then sends the returned link to the matching share method or copies it to the
 * clipboard.
 */
package com.daltatix.yhyyb.home.tiktok

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.AdStats
import unnamed.ApiClient
import unnamed.DimenUtils
import unnamed.GameCardInfo
import unnamed.ShareManager
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class TiktokShareDialog(context: Context, private val tiktokItemBean: GameCardInfo) :
    BottomPopupView(context) {

    companion object {

        @SuppressLint("CheckResult")
        fun show(context: Context, item: GameCardInfo) {
            XPopup.Builder(context).asCustom(TiktokShareDialog(context, item)).show().show()
        }
    }

    public override fun onCreate() {
        super.onCreate()
        // Dismissing before the response arrives means the outcome appears only as a toast or a
        // share sheet, never inside this popup.
        findViewById<ImageView>(R.id.ivUrl)?.setOnClickListener {
            getShareUrl(StringDecryptor.decrypt(""))
            dismiss()
        }

        findViewById<ImageView>(R.id.ivWx)?.setOnClickListener {
            getShareUrl(StringDecryptor.decrypt(""))
            dismiss()
        }

        findViewById<ImageView>(R.id.ivWxMoments)?.setOnClickListener {
            getShareUrl(StringDecryptor.decrypt(""))
            dismiss()
        }

        findViewById<ImageView>(R.id.ivQQ)?.setOnClickListener {
            getShareUrl(StringDecryptor.decrypt(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { dismiss() }
    }


    /**
     * Supplies the popup's content layout to the XPopup base class.
     */
    public override fun getImplLayoutId(): Int = R.layout.dialog_tiktok_share

    private fun getShareUrl(shareNetwork: String) {
        // The product id may be null when the card has no product, and it is passed through as is.
        val shareRequestUrl = WanUtil.buildEncryptedPayloadUrl(
            context,
            tiktokItemBean.product?.prdId,
            tiktokItemBean.id,
            shareNetwork
        )
        // Loading is hidden as the first step of the response, so it closes on every outcome,
        // including failures.
        AdStats.showLoading()
        ApiClient.fetchDataForAppKeyWithContext(
            shareRequestUrl
        ) { success, data, code, message ->
            AdStats.hideLoading()
            val thumb = StringDecryptor.decrypt("")
            // Only the returned string decides the path. Success and code are not consulted, so
            // any empty response, failed or not, ends in the error toast.
            when {
                data.isNotEmpty() -> {
                    // The key is compared with each decoded branch value in order and the first
                    // match wins. A key that matches none of them does nothing, not even a toast.
                    when (shareNetwork) {
                        StringDecryptor.decrypt("") -> ShareManager.getInstance().shareWebPage(
                            tiktokItemBean.shareTitle,
                            tiktokItemBean.shareContent,
                            data,
                            thumb
                        )

                        StringDecryptor.decrypt("") -> ShareManager.getInstance().shareLink(
                            tiktokItemBean.shareTitle,
                            tiktokItemBean.shareContent,
                            data,
                            thumb
                        )

                        StringDecryptor.decrypt("") -> ShareManager.getInstance().shareCard(
                            tiktokItemBean.shareTitle,
                            tiktokItemBean.shareContent,
                            data,
                            thumb
                        )

                        // This branch copies the link for the user to paste and confirms with a
                        // toast instead of opening a share.
                        StringDecryptor.decrypt("") -> {
                            ClipboardUtils.copyText(data)
                            DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                        }
                    }
                }

                else -> DimenUtils.showToast(context, StringDecryptor.decrypt(""))
            }
        }
    }

}
