/*
 * Holds two independent helpers and a flag. renderViewToBitmap works synchronously on the calling
 * thread, while loadBitmap suspends and does its blocking Glide fetch on the IO dispatcher.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 桌面小组件和通知用的位图工具：把布局画成位图、加载网络图标、判断能否固定小组件
 */
object BitmapHelper {

    /** 桌面是否支持应用请求固定小组件 */
    @get:JvmName("canPinAppWidget")
    val canPinAppWidget: Boolean
        get() = Build.VERSION.SDK_INT >= 26 &&
            AppWidgetManager.getInstance(Utils.getApp()).isRequestPinAppWidgetSupported

    /** 按给定像素尺寸测量、布局并绘制 View */
    fun renderViewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the view to the given size whatever its layout params say, so the
        // view matches the bitmap.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
        // ARGB_8888 takes 4 bytes per pixel, so 200 by 100 pixels is 80,000 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** 加载网络图片，失败返回 null */
    suspend fun loadBitmap(context: Context, url: String): Bitmap? {
        if (url.isEmpty()) return null
        return withContext(Dispatchers.IO) {
            try {
                // submit().get() blocks until Glide finishes, which is why this runs on IO; the
                // application context keeps the request from being tied to a page's lifecycle.
                Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, such as a bad link or no network, yields null.
                null
            }
        }
    }
}
