/*
 * GameRepository reports code -1 when the error has no network response.
 */
package com.yao.guang.adsource.mediatomsource

/** The answer to a page request of GameRepository: the page, or the error's code and message. */
interface PageCallback {
    fun onSuccess(result: PageResult)

    fun onError(code: Int, msg: String)
}
