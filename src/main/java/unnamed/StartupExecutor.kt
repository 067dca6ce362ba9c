/*
 * Holds a single call that writes one analytics log entry and returns.
 */
package unnamed

/**
 * 启动完成后的收尾任务。APM（性能监控）SDK 不在本项目中，这里只记录启动完成。
 */
object StartupExecutor {

    fun startApmWhenReady() {
        AnalyticsEvents.log(StringDecoder.decode(""))
    }
}
