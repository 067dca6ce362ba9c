/*
 * Logs a single analytics event whose name comes from StringDecoder, and starts nothing itself.
 */
package unnamed

/**
 * 启动分发无匹配目标时的默认启动处理：记录后走普通启动流程
 */
object LaunchFallback {

    fun onDefaultLaunch() {
        AnalyticsEvents.log(StringDecoder.decode(""))
    }
}
