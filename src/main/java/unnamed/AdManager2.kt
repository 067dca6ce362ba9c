/*
 * showLoading always hides any current dialog first, so at most one loading dialog exists, and all
 * the aliases reduce to these two calls. The dialog is held weakly, so this object keeps no
 * activity alive.
 */
package unnamed

import android.app.Activity
import com.biz.base.LoadingDialog
import com.blankj.utilcode.util.ActivityUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference

/**
 * The loading indicator shown while an ad (or another request) is on its way: a LoadingDialog over
 * the top activity. The callers name showing and hiding it in several ways; all are here.
 */
object AdManager2 {
    private var dialog: WeakReference<BasePopupView>? = null

    val instance: AdManager2
        get() = this

    @JvmStatic
    @JvmOverloads
    fun showLoading(text: String? = null) {
        hideLoading()
        // With no top activity nothing is shown, although the previous dialog has already been
        // hidden.
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        val view = if (text.isNullOrEmpty()) LoadingDialog(activity) else LoadingDialog(activity, text)
        // Neither back presses nor outside taps close the dialog; only hideLoading or one of its
        // aliases does.
        dialog = WeakReference(
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(view)
                .show()
        )
    }

    @JvmStatic
    fun hideLoading() {
        // A dialog that has already been collected leaves nothing to dismiss; the reference is
        // cleared either way.
        dialog?.get()?.dismiss()
        dialog = null
    }

    @JvmStatic
    fun show() = showLoading()

    @JvmStatic
    fun start() = showLoading()

    @JvmStatic
    fun startLoading() = showLoading()

    @JvmStatic
    fun record() = showLoading()

    @JvmStatic
    fun preload() = showLoading()

    @JvmStatic
    fun dismiss() = hideLoading()

    @JvmStatic
    fun dismissLoading() = hideLoading()

    @JvmStatic
    fun stopLoading() = hideLoading()

    @JvmStatic
    fun finishLoading() = hideLoading()

    @JvmStatic
    fun reset() = hideLoading()

    @JvmStatic
    fun track() = hideLoading()

    @JvmStatic
    fun clear() = hideLoading()
}
