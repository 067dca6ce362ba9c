/*
 * Success carries no data; failure carries the raw error code.
 */
package unnamed

/**
 * 启动初始化（隐私同意）结果回调
 */
interface InitCallback {

    fun onSuccess()

    fun onFailure(rawErrorCode: Int)
}
