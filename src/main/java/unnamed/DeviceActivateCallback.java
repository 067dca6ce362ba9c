/*
 * A single callback that receives the whole activation result in one call.
 */
package unnamed;

/**
 * 设备激活结果回调
 */
public interface DeviceActivateCallback {

    void onResult(DeviceActivateResult result);
}
