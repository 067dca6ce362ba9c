/*
 * Supplies the home game list's style-1 row type and two image helpers. GameListV2DataEntity wraps
 * one module's data with item type 2 for the provider that imports these names. The helpers load
 * rounded images and read dimension sizes.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2CenterBean
import unnamed.ListItem
import unnamed.StyleCallback

// The home game list's style-1 row under the names its provider imports.

typealias GameListV2Entity = ListItem

typealias GameListV2ProviderListener = StyleCallback

/** 样式1 row: the games of one module with its players' earnings ticker */
class GameListV2DataEntity(private val data: GameV2CenterBean) : ListItem {
    override val itemType: Int get() = 2

    fun data(): GameV2CenterBean = data
}

/** Loads [url] with rounded corners, showing [errorResId] while loading and when it fails. */
fun ImageView.loadRoundedRectImageWithError(
    url: String,
    radius: Int = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14),
    errorResId: Int
) {
    // The same drawable serves as placeholder and error image, so a failed load looks like one
    // still in progress. radius defaults to the wan_dp_14 dimension, in pixels.
    Glide.with(context).load(url).apply(RequestOptions().transform(RoundedCorners(radius))).placeholder(errorResId).error(errorResId).into(this)
}

/** A dimension resource in pixels. */
fun Context.getDimenPixelSize(res: Int): Int = resources.getDimensionPixelSize(res)
