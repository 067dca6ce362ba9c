package unnamed

/**
 * Glide 的 Transition（混淆名 gt）
 */
typealias gt<R> = com.bumptech.glide.request.transition.Transition<R>
