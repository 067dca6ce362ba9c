/*
 * Shows a full-screen update popup built from an UpgradeResponse and, depending on its status,
 * offers a forced or optional download of a new APK. The companion's show() builds the popup
 * through XPopup and keeps a weak reference, so later dismiss() and isShowing() calls reach the
 * one open instance. onCreate binds the layout, fills in the release notes and version text, and
 * then resetBtnStatus wires the buttons. Pressing update calls downloadApp, which swaps the
 * buttons for a progress bar and tracks the returned task in currentDownloadTask. The listener
 * updates progress, installs on completion or restores the buttons on error, and onDismiss cancels
 * any task still tracked.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogAppUpdateBinding
import java.lang.ref.WeakReference
import unnamed.AnalyticsEvents
import unnamed.DimenUtils
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.DownloadTask
import unnamed.HiddenColor
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.UpgradeResponse

@SuppressLint("ViewConstructor")
class AppUpdateDialog(
    context: Context,
    private val versionUpgradeVo: UpgradeResponse,
    private val callback: SkipCallback
) : FullScreenPopupView(context) {

    /**
     * Holds the running download so cancelDownload can stop it; it is set only after
     * DownloadManager.download succeeds, and the listener clears it on completion, error or pause.
     */
    private var currentDownloadTask: DownloadTask? = null


    /**
     * Null until onCreate binds the content view; every UI helper returns early or uses safe calls
     * while it is null, so calls made before onCreate leave the views untouched.
     */
    private var binding: DialogAppUpdateBinding? = null

    /**
     * Cancels, logs and reports the tracked task if there is one; the field itself is not cleared
     * here, and downloadApp overwrites it when a new task starts.
     */
    private fun cancelDownload() {
        currentDownloadTask?.let { task ->
            Logger2.log(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${task.id}"
            )
            task.cancel()
            DimenUtils.report(context, StringDecoder.decode(""))
        }
    }

    private fun downloadApp() {
        // Stops any earlier task first and hides the buttons before the new download begins.
        cancelDownload()
        updateDownloadBtnStatus()
        var progressValue = 0f
        // A missing upgrade or url falls back to an empty string, which is passed on as is;
        // download returns a Result, so a failure to start surfaces below through getOrThrow
        // rather than through onError.
        val result = DownloadManager.download(
            versionUpgradeVo.upgrade?.url ?: "",
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            object : DownloadListener {
                override fun onCompleted(task: DownloadTask?) {
                    Logger2.log(StringDecoder.decode(""), "${StringDecoder.decode("")}${task?.path}")
                    if (task == null) return
                    // Without a path there is nothing to install, so the bar and the buttons are
                    // left as they are.
                    val downloadPath = task.path ?: return
                    binding?.pbDownload?.progress=100f
                    DownloadManager.installApk(downloadPath)
                    // Restores the buttons after handing the APK to the installer, so the update
                    // button is available again.
                    resetBtnStatus()
                    clearTask()
                }

                override fun onError(task: DownloadTask?, e: Throwable?) {
                    Logger2.log(StringDecoder.decode(""), "${StringDecoder.decode("")}${e?.message ?: ""}")
                    resetBtnStatus()
                    ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
                    clearTask()
                }

                override fun onStarted(task: DownloadTask?) {
                }

                override fun onProgress(task: DownloadTask?, completed: Int, total: Int) {
                    // Turns the counts into a percentage that the bar shows directly: for example,
                    // 250 of 1000 gives 25.0.
                    progressValue=completed * 100f / total
                    Logger2.log(StringDecoder.decode(""), "${StringDecoder.decode("")}$progressValue")
                    binding?.pbDownload?.progress = progressValue
                }


                override fun onPaused(task: DownloadTask?, completed: Int, total: Int) {
                    Logger2.log(StringDecoder.decode(""), "${StringDecoder.decode("")}${(completed * 100f / total).toInt()}")
                    // A paused task is forgotten, but the progress bar stays visible and the
                    // buttons are not restored.
                    clearTask()
                }


                override fun onPending(task: DownloadTask?, totalLength: Int, totalParts: Int) {

                }
                // Clearing the field stops a later cancelDownload from acting on a task that has
                // already ended.
                private fun clearTask() {
                    currentDownloadTask = null
                }

            })
        try {
            // getOrThrow rethrows the failure held by the Result, and the catch restores the
            // buttons so the dialog is not left showing only the progress bar.
            val task = result.getOrThrow()
            Logger2.log(StringDecoder.decode(""), "${StringDecoder.decode("")}${task.id}")
            currentDownloadTask = task
        } catch (e: Exception) {
            e.printStackTrace()
            resetBtnStatus()
        }
    }

    /**
     * Sets button visibility and click handlers from status: 2 is a forced update with no close
     * button, 3 lets the user skip or update, and any other value dismisses at once and reports a
     * skip.
     */
    private fun resetBtnStatus() {
        val binging = binding ?: return
        when (versionUpgradeVo.status) {
            2 -> {
                // 强制更新
                binging.tvForceUpdate.visibility = View.VISIBLE
                ClickUtils.applySingleDebouncing(binging.tvForceUpdate) {
                    downloadApp()
                    AnalyticsEvents
                        .Event(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
                binging.ivClose.visibility = View.INVISIBLE
                // Clearing the listener as well as hiding the icon keeps the invisible close area
                // from dismissing a forced update.
                binging.ivClose.setOnClickListener(null)
            }
            3 -> {
                // 可选更新
                binging.flOptionalUpdate.visibility = View.VISIBLE
                ClickUtils.applySingleDebouncing(binging.tvOptionalSkip) {
                    // Dismisses through the companion, which acts on whichever instance show()
                    // stored rather than on this view directly.
                    Companion.dismiss()
                    callback.onSkip()
                    AnalyticsEvents
                        .Event(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
                ClickUtils.applySingleDebouncing(binging.tvOptionalUpdate) {
                    downloadApp()
                    AnalyticsEvents
                        .Event(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .send()
                }
                binging.ivClose.visibility = View.VISIBLE
                binging.ivClose.setOnClickListener {
                    Companion.dismiss()
                    callback.onSkip()
                }
            }
            else -> {
                // An unknown status shows no buttons; because onCreate calls this method, the
                // popup closes right after creation and the caller continues as if the user had
                // skipped.
                Companion.dismiss()
                callback.onSkip()
            }
        }
    }

    private fun updateDownloadBtnStatus() {
        val binging = binding ?: return
        binging.tvForceUpdate.visibility = View.GONE
        binging.flOptionalUpdate.visibility = View.GONE
        binging.pbDownload.visibility = View.VISIBLE
        binging.pbDownload.progressTemplate = StringDecoder.decode("")
    }

    /**
     * Sends one analytics event each time the popup finishes showing, tagged one way for status 2
     * and another way for every other status.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        AnalyticsEvents
            .Event(StringDecoder.decode(""))
            .putString(
                StringDecoder.decode(""),
                if (versionUpgradeVo.status == 2) StringDecoder.decode("") else StringDecoder.decode("")
            )
            .send()
    }

    override fun getImplLayoutId() = R.layout.dialog_app_update

    override fun onCreate() {
        super.onCreate()
        binding = DialogAppUpdateBinding.bind(contentView)
        // The release notes are parsed as HTML; with a null upgrade the text is left empty.
        binding?.tvUpdateInfo?.text =
            Html.fromHtml(
                versionUpgradeVo.upgrade?.upgradeContent ?: ""
            )
        // Lets long release notes scroll inside the TextView itself.
        binding?.tvUpdateInfo?.movementMethod = ScrollingMovementMethod.getInstance()
        binding?.tvVersionName?.text = versionUpgradeVo.upgrade?.versionCodeStr ?: ""
        resetBtnStatus()
    }

    /**
     * Closing the popup by any route also cancels a download in progress.
     */
    override fun onDismiss() {
        super.onDismiss()
        // 弹窗关闭时取消下载
        cancelDownload()
    }



    companion object {

        /**
         * Only one update popup is tracked; the weak reference lets the view be collected even if
         * dismiss is never called.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Clears the reference after dismissing so isShowing reports false; if the view was
         * already collected, only the reference is cleared.
         */
        fun dismiss() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * Reports whether a reference is held, not whether the view is still on screen or still
         * alive.
         */
        fun isShowing() = weakDialog != null

        fun show(
            context: Context,
            versionUpgradeVo: UpgradeResponse,
            callback: SkipCallback
        ) {
            // A second show replaces the first popup instead of stacking two.
            if (weakDialog != null) {
                dismiss()
            }

            val dialog = AppUpdateDialog(context, versionUpgradeVo, callback)
            // Outside touches and the back key cannot close it, so status 2 leaves no way out
            // except updating.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(dialog)
                .show()
            dialog.show()
            weakDialog = WeakReference(dialog)
        }
    }

    interface SkipCallback {
        fun onSkip()
    }
}
