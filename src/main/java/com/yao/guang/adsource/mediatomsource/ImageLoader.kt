/*
 * Builds one Glide request for the view, adds placeholder and error drawables only when their ids
 * are non-zero, and starts it into the view. The extension only delegates here.
 */
package com.yao.guang.adsource.mediatomsource

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads an image URL into an ImageView with Glide, with an optional placeholder and error image. */
object ImageLoader {
    @JvmStatic
    @JvmOverloads
    fun load(
        imageView: ImageView,
        url: String?,
        @DrawableRes placeholderRes: Int = 0,
        @DrawableRes errImageRes: Int = 0,
    ) {
        var request = Glide.with(imageView).load(url)
        // 0 means no drawable, since no resource id is 0.
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        if (errImageRes != 0) request = request.error(errImageRes)
        request.into(imageView)
    }
}

/** The same load as an ImageView extension. */
fun ImageView.loadImage(url: String?, @DrawableRes placeHolder: Int = 0, @DrawableRes errImage: Int = 0) =
    ImageLoader.load(this, url, placeHolder, errImage)
