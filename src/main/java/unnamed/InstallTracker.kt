/*
 * Checks once a minute, on one shared Timer, whether a package is running. The first time it is,
 * an ad event with the package, app name and product id is sent and checking stops. Otherwise the
 * task cancels itself after a bounded number of misses.
 */
package unnamed

import java.util.Timer
import java.util.TimerTask

/**
 * 安装完成跟踪器
 *
 */
object InstallTracker {

    private const val INTERVAL_MS = 60 * 1000L

    /**
     * Timer runs all its tasks on a single background thread, so checks for several packages run
     * one after another.
     */
    private val timer = Timer()

    fun cancelTask(task: TimerTask) {
        task.cancel()
    }

    /**
     * 启动任务
     */
    fun schedule(prdId: String, appName: String, packageName: String) {
        ReportLogger.log(
            StringDecoder.decode(""),
            StringDecoder.decode("") + packageName + StringDecoder.decode("")
        )
        // The first check comes one minute after scheduling, and later checks follow at one-minute
        // periods.
        timer.schedule(InstallCheckTask(packageName, prdId, appName), INTERVAL_MS, INTERVAL_MS)
    }

    class InstallCheckTask(
        private val packageName: String, private val prdId: String, private val appName: String
    ) : TimerTask() {

        private var retryCount = 0

        override fun run() {
            val isRunning = AppProcessUtil.isAppRunning(ContextHolder.getContext(), packageName)
            ReportLogger.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + packageName + StringDecoder.decode("") + isRunning + StringDecoder.decode("") + retryCount
            )
            if (isRunning) {
                //报告
                AdLogger.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), packageName)
                    .put(StringDecoder.decode(""), appName)
                    .put(StringDecoder.decode(""), prdId)
                    .put(StringDecoder.decode(""), appName)
                    .send()
                // Cancelling from inside run stops only this task's later runs; the shared timer
                // keeps serving other tasks.
                InstallTracker.cancelTask(this)
                return
            }
            // Misses raise retryCount from 0 to 4, so the fifth miss, about five minutes in,
            // cancels the task; at most five checks run.
            if (retryCount < 4) {
                retryCount++
            } else {
                InstallTracker.cancelTask(this)
            }
        }

    }
}
