/*
 * Right-side drawer shown through XPopup with the version text, five setting rows and the user's
 * avatar and name. onCreate binds the inflated view, stores the binding, wires the rows and the
 * avatar click, then fills in user info. Tapping the avatar without a token starts
 * WanUtil.loginWithWx; success refreshes the avatar and name, and failure shows the returned
 * message as a toast. refreshUserInfo relies on the stored binding and does nothing before
 * onCreate has set it.
 */
package com.daltatix.yhyyb.oasas

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.DrawerPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogOasasHomeSettingBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.ActivityNavigator
import com.yao.guang.adsource.mediatomsource.SettingPages
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.ToastHelper
import com.yao.guang.adsource.mediatomsource.UserRepository

class OasasHomeSettingDialog(context: Context) : DrawerPopupView(context) {

    /**
     * Stays null until onCreate runs; refreshUserInfo reads it to tell whether the views exist
     * yet.
     */
    private var binding: DialogOasasHomeSettingBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_oasas_home_setting
    }

    override fun onCreate() {
        super.onCreate()
        // popupImplView is the view XPopup inflated from getImplLayoutId, so binding it here links
        // to the drawer's own layout.
        val bind = DialogOasasHomeSettingBinding.bind(popupImplView)
        binding = bind

        bind.tvVersionName.text = StringResolver.decode("")
        bind.rl1.setOnClickListener {
            SettingPages.openRl1Page(context)
        }
        bind.rl2.setOnClickListener {
            SettingPages.openRl2Page(context)
        }
        bind.rl3.setOnClickListener {
            SettingPages.openRl3Page(context)
        }
        bind.rl4.setOnClickListener {
            SettingPages.openRl4Page(context)
        }
        bind.rl5.setOnClickListener {
            (context as? Activity)?.let {
                ActivityNavigator.openRl5Page(it)
            }
        }

        // Single debouncing drops rapid repeat taps, so at most one login flow starts at a time;
        // with a non-empty token the tap does nothing.
        ClickUtils.applySingleDebouncing(bind.ivUserIcon) {
            //未登录时先去登录
            if (UserRepository.getInstance().getUserInfo()?.getToken().isNullOrEmpty()) {
                WanUtil.loginWithWx(context) { success, data, code, msg ->
                    if (success && data != null) {
                        // Re-reads the repository so the new avatar and nickname appear without
                        // reopening the drawer.
                        refreshUserInfo()
                    } else {
                        ToastHelper.showToast(context, msg)
                    }
                }
            }
        }

        refreshUserInfo()

    }

    private fun refreshUserInfo() {
        // Login can finish later, so without a binding there are no views to fill.
        val b = binding ?: return

        UserRepository.getInstance().getUserInfo()?.let {
            // Glide.with(this) ties the image request to this popup view, so it is cancelled when
            // the view goes away.
            Glide.with(this)
                .load(it.getAvatarUrl())
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(b.ivUserIcon)
            b.tvUserName.text = it.getNickname()
        } ?: let {
            // With no stored user the name falls back to this text, and the avatar keeps whatever
            // image it already had.
            b.tvUserName.text = StringResolver.decode("")
        }
    }

    companion object {
        fun show(context: Context) {
            val popupView = OasasHomeSettingDialog(context)
            // Drag lets the user swipe the drawer closed, and the Right position makes it slide in
            // from the right edge.
            XPopup.Builder(context)
                .enableDrag(true)
                .popupPosition(PopupPosition.Right)
                .asCustom(popupView)
                .show()
        }
    }

}
