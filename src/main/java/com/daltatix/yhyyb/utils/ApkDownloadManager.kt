/*
 * Singleton that runs APK downloads in the background. Each startDownload wraps the URL,
 * destination path and listener in an ApkDownloadTask sharing one OkHttpClient with 30-second
 * timeouts. It then submits the task to a fixed pool of 3 threads and returns it at once, so at
 * most three downloads run together and later ones queue.
 */
package com.daltatix.yhyyb.utils

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ApkDownloadManager private constructor() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApkDownloadManager()
        }
    }

    private val client by lazy {
        OkHttpClient.Builder().run {
            val timeout = 30L
            connectTimeout(timeout, TimeUnit.SECONDS)
            writeTimeout(timeout, TimeUnit.SECONDS)
            readTimeout(timeout, TimeUnit.SECONDS)
            build()
        }
    }
    private val executor by lazy {
        val threadCount = 3
        Executors.newFixedThreadPool(threadCount)
    }

    fun startDownload(downloadUrl: String, destFilePath: String, listener: ApkDownloadTask.Listener): ApkDownloadTask {
        val task = ApkDownloadTask(client, downloadUrl, destFilePath, listener).also {
            executor.execute(it)
        }
        return task
    }
}
