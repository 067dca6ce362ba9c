/*
 * Web URLs are left for the page to load; any other scheme is handed to the system as a view
 * intent.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 网页里的非 http 链接（应用协议、电话等）交给系统打开
 */
object UrlRouter {

    /** @return true 表示已处理，网页不再加载 */
    fun handleUrl(context: Context, url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false
        }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // If no app takes the scheme, the failure is only printed and true is still returned.
            e.printStackTrace()
        }
        return true
    }
}
