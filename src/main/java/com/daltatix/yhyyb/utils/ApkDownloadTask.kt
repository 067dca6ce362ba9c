/*
 * Downloads one URL to a file on whatever thread runs it and reports through Listener on the main
 * looper. run makes a blocking OkHttp call, copies the body in 8 KB chunks and ends with exactly
 * one of onSuccess, onError or onCancel. onProgress fires at most once per whole percent. cancel
 * may be called from any thread.
 */
package com.daltatix.yhyyb.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 单个 APK 下载任务：下载到指定路径，进度、结果在主线程回调
 */
class ApkDownloadTask(
    private val client: OkHttpClient,
    private val url: String,
    private val path: String,
    private val listener: Listener,
) : Runnable {

    interface Listener {
        fun onCancel()
        fun onError(e: IOException)
        fun onProgress(info: ProgressInfo)
        fun onSuccess(file: File)
    }

    /** @param progress 百分比 0-100，@param speed 字节/秒 */
    class ProgressInfo(private val progress: Float, private val speed: Long) {
        fun getProgress(): Float = progress
        fun getSpeed(): Long = speed
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var canceled = false

    @Volatile
    private var call: Call? = null

    fun cancel() {
        // The flag is set first, then the call is cancelled. If run has not stored the call yet,
        // the flag still stops the copy loop before its first read.
        canceled = true
        call?.cancel()
    }

    override fun run() {
        val file = File(path)
        try {
            // Creates any missing folders. If they cannot be created, FileOutputStream throws an
            // IOException, which ends in onError.
            file.parentFile?.mkdirs()
            val newCall = client.newCall(Request.Builder().url(url).build())
            call = newCall
            newCall.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty body")
                // contentLength is -1 when the server sends no length. Progress then stays 0, so
                // only one progress event is ever sent.
                val total = body.contentLength()
                val start = SystemClock.elapsedRealtime()
                var done = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            // Checked before each read. A cancel seen here posts onCancel and
                            // returns from run, so onSuccess is never posted.
                            if (canceled) {
                                mainHandler.post { listener.onCancel() }
                                return
                            }
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                            done += read
                            // For example, a total of 2,000,000 bytes with 500,000 done gives
                            // 25.0. The next event comes only when the whole percent changes to
                            // 26.
                            val progress = if (total > 0) done * 100f / total else 0f
                            if (progress.toInt() != lastPercent) {
                                lastPercent = progress.toInt()
                                // elapsed is at least 1 ms, so the speed never divides by zero.
                                // For example, 500,000 bytes after 2,000 ms gives 250,000 bytes
                                // per second.
                                val elapsed = (SystemClock.elapsedRealtime() - start).coerceAtLeast(1L)
                                val info = ProgressInfo(progress, done * 1000 / elapsed)
                                mainHandler.post { listener.onProgress(info) }
                            }
                        }
                    }
                }
            }
            mainHandler.post { listener.onSuccess(file) }
        } catch (e: IOException) {
            // Cancelling the call makes execute or read throw. The flag turns that exception into
            // onCancel instead of onError.
            if (canceled) {
                mainHandler.post { listener.onCancel() }
            } else {
                mainHandler.post { listener.onError(e) }
            }
        }
    }
}
