/*
 * A single pass-through to Logger2's debug level, with tag and message unchanged.
 */
package com.yao.guang.adsource.mediatomsource

import unnamed.Logger2

/**
 * 网页容器的日志
 */
object WanLog {
    fun d(tag: String, msg: String) = Logger2.d(tag, msg)
}
