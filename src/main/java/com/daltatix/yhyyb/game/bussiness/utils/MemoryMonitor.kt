/*
 * Samples this process's PSS and the device's overall memory on a coroutine loop and reports each
 * sample through listener. start launches the loop in the given scope. Each round builds a
 * MemorySnapshot from readProcessMemory and readSystemMemory, increments sampleCount and passes
 * the snapshot and an elapsed-time figure to listener. stop, or cancelling the scope, ends the
 * loop.
 */
package com.daltatix.yhyyb.game.bussiness.utils

import android.app.ActivityManager
import android.os.Debug
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.yao.guang.adsource.mediatomsource.MemorySnapshot
import com.yao.guang.adsource.mediatomsource.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MemoryMonitor(private val scope: CoroutineScope) {

    private var job: Job? = null
    private var interval: Long = 1000
    private var sampleCount = 0

    var listener: ((MemorySnapshot, Long) -> Unit)? = null

    private fun buildSnapshot(): MemorySnapshot {
        val pss = readProcessMemory()
        val sys = readSystemMemory()

        // Any value that cannot be read falls back to zero or false, so without an ActivityManager
        // the snapshot is all zeros and nothing is thrown.
        return MemorySnapshot(
            pss?.totalPss ?: 0,
            pss?.dalvikPss ?: 0,
            pss?.nativePss ?: 0,
            pss?.otherPss ?: 0,
            sys?.totalMem ?: 0L,
            sys?.availMem ?: 0L,
            sys?.threshold ?: 0L,
            sys?.lowMemory ?: false
        )
    }

    /** 获取自身进程 PSS */
    private fun readProcessMemory(): Debug.MemoryInfo? {
        val am = GameBusinessSdk.getAppContext().getSystemService(StringResolver.decode("")) as? ActivityManager ?: return null
        val pid = android.os.Process.myPid()
        // Only one pid is requested, so the array has at most one entry, and firstOrNull turns an
        // empty result into null.
        val array = am.getProcessMemoryInfo(intArrayOf(pid))
        return array.firstOrNull()
    }

    /** 获取系统整体内存 */
    private fun readSystemMemory(): ActivityManager.MemoryInfo? {
        val am = GameBusinessSdk.getAppContext().getSystemService(StringResolver.decode("")) as? ActivityManager ?: return null
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info
    }

    /** 启动采样 */
    fun start(interval: Long = 1000) {
        this.interval = interval
        // Cancelling the earlier job first means a second start never leaves two loops running.
        job?.cancel()
        job = scope.launch {
            while (isActive) {
                val snapshot = buildSnapshot()
                // The reported elapsed time is sampleCount times interval, so with interval 500
                // the third sample reports 1500. Neither start nor stop resets sampleCount, so
                // after a restart the count carries on from where it stopped.
                sampleCount++
                listener?.invoke(snapshot, sampleCount * interval)
                // Sampling happens before the wait, so the first sample is delivered at once;
                // delay is cancellable, so stop takes effect here.
                delay(interval)
            }
        }
    }

    /** 停止采样 */
    fun stop() {
        job?.cancel()
        job = null
    }
}
