/*
 * Shows a short toast centred on screen whose content is a view inflated from a fixed layout
 * resource, with a new view and toast built on each call.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.ViewUtils
import com.daltatix.yhyyb.game.bussiness.R

@SuppressLint("ViewConstructor")
class AdFreeToast(private val context: Context) {

    fun showToast() {
        val view = ViewUtils.layoutId2View(R.layout.wan_game_business_toast_ad_free)
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
