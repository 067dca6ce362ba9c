/*
 * Fills the popup from one GameV2Bean: icon, name, subtitle and its task plans in a list. The
 * download button either launches the installed app or starts one download through
 * ApkDownloadManager, and the returned task is kept in task. The listener clears task on cancel,
 * error or success and shows progress on the button; success hands the file to
 * FileDownloaderHelper.install. Dismissing the popup cancels a running download.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.LoDialogOutsideJumpDetailBinding
import com.daltatix.yhyyb.utils.ApkDownloadManager
import com.daltatix.yhyyb.utils.ApkDownloadTask
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import java.io.File
import java.io.IOException
import unnamed.AppLauncher
import unnamed.FileDownloaderHelper
import unnamed.StoragePaths

/**
 * 外跳游戏详情：the game, its reward tasks, and a button that opens the installed app or downloads and installs it
 * (the button shows the download progress).
 */
@SuppressLint("ViewConstructor")
class OutsideJumpDetailDialog(context: Context, private val detail: GameV2Bean) : CenterPopupView(context) {

    /**
     * Non-null while a download runs. The click handler refuses a second download until a listener
     * callback sets it back to null.
     */
    private var task: ApkDownloadTask? = null

    override fun getImplLayoutId(): Int = R.layout.lo_dialog_outside_jump_detail

    override fun onCreate() {
        super.onCreate()
        val binding = LoDialogOutsideJumpDetailBinding.bind(contentView)
        Glide.with(context).load(detail.iconUrl).error(R.drawable.bg_f4f4f4_c14).into(binding.ivGameIcon)
        binding.tvGameName.text = detail.productName
        binding.tvGameSubTitle.text = detail.simpleDesc
        binding.rvList.layoutManager = LinearLayoutManager(context)
        // toMutableList gives the adapter its own list, so changes made through the adapter leave
        // detail.taskPlanList unchanged.
        binding.rvList.adapter = OutsideJumpDetailAdapter().also { it.setNewInstance(detail.taskPlanList.toMutableList()) }
        binding.ivClose.setOnClickListener { dismiss() }
        val progressView = binding.downloadProgressView
        // Debounced, so a quick double tap fires once. An installed app is launched on every
        // click. Otherwise a click starts a download only when none is running and a package URL
        // exists; in every other case the click does nothing.
        ClickUtils.applySingleDebouncing(progressView) {
            when {
                AppLauncher.isInstalled(detail.packageName) -> AppLauncher.launch(detail.packageName)
                task == null && detail.packageUrl.isNotEmpty() -> download(progressView)
            }
        }
    }

    private fun download(progressView: OutsideJumpDownloadProgressView) {
        // For example, prdId 123 gives <directory>/123.apk, so the same game always downloads to
        // the same file.
        val path = StoragePaths.getDirectory() + File.separator + detail.prdId + ".apk"
        task = ApkDownloadManager.instance.startDownload(detail.packageUrl, path, object : ApkDownloadTask.Listener {
            override fun onCancel() {
                // Every listener update goes through post, so task and the progress view are
                // changed on the view's thread in order with other UI work.
                post { task = null }
            }

            override fun onError(e: IOException) {
                post { task = null }
            }

            override fun onProgress(info: ApkDownloadTask.ProgressInfo) {
                post { progressView.progress = info.getProgress() }
            }

            override fun onSuccess(file: File) {
                post {
                    task = null
                    progressView.progress = 100f
                    FileDownloaderHelper.install(file.path)
                }
            }
        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling makes the task report onCancel, which clears task. If no download is running,
        // task is null and nothing happens.
        task?.cancel()
    }

    companion object {
        fun showDialog(context: Context, detail: GameV2Bean) {
            XPopup.Builder(context).asCustom(OutsideJumpDetailDialog(context, detail)).show()
        }
    }
}
