package unnamed

import android.content.Context

/** A short toast from any context. */
fun Context.showToast(message: CharSequence?) = DimenUtils.showToast(this, message)
