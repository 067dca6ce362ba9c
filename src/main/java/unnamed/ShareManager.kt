/*
 * Every public share method builds the same plain-text ACTION_SEND intent, with the title, content
 * and link joined by line breaks. The intent goes straight to the named package when that app is
 * installed, and through the system chooser otherwise. The public methods only choose that
 * package. One lazily created instance is reached through getInstance.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/**
 * 分享：把标题、文案和链接交给系统分享面板；指定了微信或 QQ 且已安装时直接交给它
 */
class ShareManager private constructor() {

    fun shareWx(title: String, content: String, imageUrl: String, link: String) = share(title, content, link, WECHAT)

    fun shareWxMoments(title: String, content: String, imageUrl: String, link: String) = share(title, content, link, WECHAT)

    fun shareQQ(title: String, content: String, imageUrl: String, link: String) = share(title, content, link, QQ)

    fun shareWebPage(title: String, content: String, url: String, thumbUrl: String) = share(title, content, url, null)

    fun shareLink(title: String, content: String, url: String, thumbUrl: String) = share(title, content, url, null)

    fun shareCard(title: String, content: String, url: String, thumbUrl: String) = share(title, content, url, null)

    private fun share(title: String, content: String, link: String, targetPackage: String?) {
        // Prefers the activity on top, and falls back to the application context when no activity
        // is shown.
        val context: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
        // Empty parts are left out so that no blank lines appear: title "A", content "" and link
        // "u" give "A\nu".
        val text = listOf(title, content, link).filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        // A target app that is not installed falls back to the chooser, so the intent does not go
        // unresolved.
        val intent = if (targetPackage != null && AppUtils.isAppInstalled(targetPackage)) {
            send.setPackage(targetPackage)
        } else {
            Intent.createChooser(send, title)
        }
        // Needed because the context may be the application context, which cannot start an
        // activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A failed start is only logged, and the caller is never told about it.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger2.log("ShareManager", "share failed: " + e.message)
        }
    }

    companion object {
        private const val WECHAT = "com.tencent.mm"
        private const val QQ = "com.tencent.mobileqq"

        /**
         * Created on the first getInstance call, and the default synchronized lazy mode keeps it
         * to one instance across threads.
         */
        private val holder by lazy { ShareManager() }

        @JvmStatic
        fun getInstance(): ShareManager = holder
    }
}
