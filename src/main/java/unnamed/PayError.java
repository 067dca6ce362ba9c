/*
 * An immutable pair of a payment error code and its message.
 */
package unnamed;

/**
 * 支付失败信息：错误码和说明
 */
public class PayError {

    public final int code;

    public final String message;

    public PayError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
