/*
 * Holds the four activation values. code, response and extra are public and can be reassigned,
 * while data is read-only through getData.
 */
package unnamed;

/**
 * 设备激活结果：状态码、设备标识、设备的 utdid 和 token
 */
public class DeviceActivateResult {

    /** 状态码，200 为成功 */
    public int code;

    /** 设备标识 */
    public String response;

    /** 设备 utdid */
    public String extra;

    /** 设备 token */
    private String data;

    public DeviceActivateResult(int code, String response, String extra, String data) {
        this.code = code;
        this.response = response;
        this.extra = extra;
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
