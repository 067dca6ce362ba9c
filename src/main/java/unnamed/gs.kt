package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide's RequestOptions under its obfuscated name: J0 = transform. */
class gs : RequestOptions() {
    fun J0(transformation: Transformation<Bitmap>): RequestOptions = transform(transformation)
}
