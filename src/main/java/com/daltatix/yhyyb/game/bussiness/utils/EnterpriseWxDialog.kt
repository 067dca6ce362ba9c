/*
 * Shows a centered XPopup dialog with a QR code image and lets the user save that image to the
 * photo album. The companion show builds the dialog and hands it to XPopup with a shadow color and
 * a scale-alpha animation. It also turns off dismissal by back press and by touching outside, so
 * ivClose is the only way to close it. onCreate binds the inflated layout, loads the background
 * and QR images, and wires up the save and close buttons.
 */
package com.daltatix.yhyyb.game.bussiness.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.biz.base.utils.MediaSaveError
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnterpriseWxBinding
import com.yao.guang.adsource.mediatomsource.ISubSave
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.TempFileUtils
import com.yao.guang.adsource.mediatomsource.ToastHelper
import com.yao.guang.adsource.mediatomsource.load
import unnamed.HiddenColor

/**
 * @description 企业微信弹窗
 */
@SuppressLint("ViewConstructor")
class EnterpriseWxDialog(
    context: Context,
    private val qrcode: String
) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.wan_game_business_dialog_enterprise_wx

    override fun onCreate() {
        super.onCreate()
        // bind needs contentView, which exists only after super.onCreate has inflated the layout
        // from getImplLayoutId, so it must come after that call.
        WanGameBusinessDialogEnterpriseWxBinding.bind(contentView).run {
            ivBg.load(StringResolver.decode(""))
            ivQRCode.load(qrcode)
            // Debouncing stops a quick series of taps from starting several saves of the same
            // image.
            ClickUtils.applySingleDebouncing(tvSave) {
                // The same qrcode string shown by ivQRCode is handed to the save helper, and the
                // result comes back through ISubSave as a toast.
                TempFileUtils.saveImgToAlbum(context, qrcode, object : ISubSave {
                    override fun onSuccess() {
                        ToastHelper.show(context, StringResolver.decode(""))
                    }

                    override fun onError(error: MediaSaveError) {
                        // The error's des text is shown as it is, with no extra wording.
                        ToastHelper.show(context, error.des)
                    }
                })
            }
            ivClose.setOnClickListener { dismiss() }
        }
    }

    companion object {

        fun show(context: Context, qrcode: String) {
            EnterpriseWxDialog(context, qrcode).let {
                XPopup.Builder(context)
                    .shadowBgColor(HiddenColor.parse(StringResolver.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(it)
                    .show()
            }
        }
    }
}
