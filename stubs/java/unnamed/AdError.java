// Stand-in for the ad SDK's ad result/error (its package was lost; the SDK cannot be had): a code and
// a message; valid tells whether a real ad was shown (code 0) rather than none.
package unnamed;

public class AdError {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_AD = -1;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return code == CODE_OK;
    }
}
