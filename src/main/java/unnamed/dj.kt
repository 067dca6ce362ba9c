package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Glide under its obfuscated names: E = with; on the manager o = load(resource), t = asBitmap; on a request
 * a = apply, J0 = transform, k = circleCrop, v0 = placeholder, w = error,
 * q = diskCacheStrategy, m1 / j1 = into, B1 = preload.
 */
class dj private constructor(private val manager: RequestManager) {

    fun load(model: Any?): Request<Drawable> = Request(manager.load(model))

    fun o(resourceId: Int): Request<Drawable> = Request(manager.load(resourceId))

    fun t(): Request<Bitmap> = Request(manager.asBitmap())

    class Request<T>(private val builder: RequestBuilder<T>) {
        fun load(model: Any?): Request<T> = Request(builder.load(model))

        fun a(options: BaseRequestOptions<*>): Request<T> = Request(builder.apply(options))

        fun J0(transformation: Transformation<Bitmap>): Request<T> = Request(builder.transform(transformation))

        fun k(): Request<T> = Request(builder.circleCrop())

        fun f(): Request<T> = Request(builder.centerCrop())

        fun v0(resourceId: Int): Request<T> = Request(builder.placeholder(resourceId))

        fun w(resourceId: Int): Request<T> = Request(builder.error(resourceId))

        fun q(strategy: DiskCacheStrategy): Request<T> = Request(builder.diskCacheStrategy(strategy))

        fun m1(view: ImageView) {
            builder.into(view)
        }

        fun <Y : Target<T>> j1(target: Y): Y = builder.into(target)

        fun B1(): Target<T> = builder.preload()
    }

    companion object {
        @JvmStatic
        fun E(context: Context): dj = dj(Glide.with(context))
    }
}
