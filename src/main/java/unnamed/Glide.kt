package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide's entry under the name the sidebar calls it by: with(context) is dj.E(context). */
object Glide {
    @JvmStatic
    fun with(context: Context): dj = dj.E(context)
}

/** Loads into the view (dj.Request.m1). */
fun <T> dj.Request<T>.into(view: ImageView) = m1(view)

/** Glide's RequestOptions, RoundedCorners and the game icon's crop under the names the container's views use. */
typealias RequestOptions = gs
typealias RoundedCorners = np
typealias ImageOptions = CenterCrop

/** A function of no arguments. */
typealias ZeroArgFunction<R> = () -> R
