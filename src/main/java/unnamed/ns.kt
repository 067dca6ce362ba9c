package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide 的 CustomTarget（混淆名 ns）：g = onResourceReady，f = onLoadCleared，n = onLoadFailed
 */
abstract class ns<T : Any> : CustomTarget<T>() {

    abstract fun g(resource: T, transition: gt<in T>?)

    abstract fun f(drawable: Drawable?)

    open fun n(drawable: Drawable?) {}

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        g(resource, transition)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        f(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        n(errorDrawable)
    }
}
