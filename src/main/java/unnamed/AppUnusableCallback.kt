package unnamed

/**
 * 应用可用性检查结果回调（NewSplashActivity）
 */
interface AppUnusableCallback {

    /** 检查流程结束，继续启动 */
    fun onFinish()

    /** @param isSuccess 应用是否不可用 */
    fun onResult(isSuccess: Boolean)
}
