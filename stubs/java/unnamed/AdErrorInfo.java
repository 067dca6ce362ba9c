// Stand-in for the ad SDK's error details (its package was lost; the SDK cannot be had): the same
// thing as AdError (code and message) under the name some listeners use.
package unnamed;

public class AdErrorInfo extends AdError {
    public AdErrorInfo(int code, String message) {
        super(code, message);
    }
}
