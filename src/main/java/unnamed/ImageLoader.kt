package unnamed

/** The game pages load images with ImageLoader.with(context): it is Glide. */
typealias ImageLoader = com.bumptech.glide.Glide
