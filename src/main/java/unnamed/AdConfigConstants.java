/*
 * Holds the app-wide configuration values: small integer codes, decoded base strings, and page
 * addresses that each join a base chosen by build mode with two decoded parts. Every field is
 * resolved once, while the class initializes, so the debug check behind selectBase runs at that
 * moment and its answer is fixed into every composite field. The page-address names near the end
 * are aliases of the composite fields. selectHost and selectAlternateBase work it out again on
 * each call instead of caching.
 */
package unnamed;

public class AdConfigConstants {

    /**
     * The four levels run from 1 to 4 and feed the derived codes below, so changing levelFour or
     * levelTwo also shifts codeF or codeM.
     */
    public static final int levelOne = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;
    public static final int levelFour = 4;

    /**
     * codeF is a compile-time constant, levelFour + 95 = 4 + 95 = 99, so it equals codeC and a
     * comparison against either value cannot tell them apart.
     */
    public static final int codeB = 1, codeC = 99, codeD = 0, codeE = 90, codeF = levelFour + 95;
    /**
     * codeG and codeH both hold 91, and codeM is bound to levelTwo, so it reads 2 and follows any
     * change to that level.
     */
    public static final int codeG = 91, codeH = 91, codeK = 0, codeL = 1, codeM = levelTwo;
    public static final int codeN = 0, codeO = 1, codeP = 2;
    /**
     * Each String constant calls StringDecoder.decode once, during static initialization of the
     * class, and every later read returns that same stored result.
     */
    public static final String baseDefault = StringDecoder.decode("");
    /**
     * baseRelease and baseDebug must stay declared above the composite fields. Static initializers
     * run in textual order, so if these moved below, selectBase would read them while still null
     * and each composite would begin with the text "null".
     */
    public static final String baseRelease = StringDecoder.decode("");
    public static final String baseDebug = StringDecoder.decode("");
    /**
     * These decoded values are fixed at class load and, unlike the composites below, do not depend
     * on build mode.
     */
    public static final String encryptedConfigQ = StringDecoder.decode("");
    public static final String encryptedConfigR = StringDecoder.decode("");
    public static final String encryptedConfigP = StringDecoder.decode("");
    public static final String encryptedConfigQUpper = StringDecoder.decode("");
    public static final String encryptedConfigRUpper = StringDecoder.decode("");
    public static final String encryptedConfigSUpper = StringDecoder.decode("");
    public static final String encryptedConfigTUpper = StringDecoder.decode("");
    public static final String encryptedConfigY = StringDecoder.decode("");
    public static final String encryptedConfigZ = StringDecoder.decode("");
    public static final String encryptedConfigA0 = StringDecoder.decode("");
    public static final String encryptedConfigB0 = StringDecoder.decode("");
    public static final String encryptedConfigC0 = StringDecoder.decode("");
    public static final String encryptedConfigD0 = StringDecoder.decode("");
    public static final String encryptedConfigE0 = StringDecoder.decode("");
    public static final String encryptedConfigF0 = StringDecoder.decode("");
    public static final String encryptedConfigG0 = StringDecoder.decode("");
    public static final String encryptedConfigH0 = StringDecoder.decode("");
    public static final String encryptedConfigI0 = StringDecoder.decode("");
    public static final String encryptedConfigJ0 = StringDecoder.decode("");
    public static final String encryptedConfigK0 = StringDecoder.decode("");
    public static final String encryptedConfigL0 = StringDecoder.decode("");
    public static final String encryptedConfigM0 = StringDecoder.decode("");
    public static final String encryptedConfigN0 = StringDecoder.decode("");
    public static final String encryptedConfigO0 = StringDecoder.decode("");
    public static final String encryptedConfigP0 = StringDecoder.decode("");
    public static final String encryptedConfigQ0 = StringDecoder.decode("");
    public static final String encryptedConfigR0 = StringDecoder.decode("");
    public static final String encryptedConfigS0 = StringDecoder.decode("");
    public static final String encryptedConfigT0 = StringDecoder.decode("");
    public static final String encryptedConfigU0 = StringDecoder.decode("");
    public static final String encryptedConfigV0 = StringDecoder.decode("");
    public static final String encryptedConfigW0 = StringDecoder.decode("");
    public static final String encryptedConfigX0 = StringDecoder.decode("");
    public static final String encryptedConfigY0 = StringDecoder.decode("");
    public static final String encryptedConfigZ0 = StringDecoder.decode("");
    public static final String encryptedConfigAUpper0 = StringDecoder.decode("");
    public static final String encryptedConfigBUpper0 = StringDecoder.decode("");
    public static final String encryptedConfigCUpper0 = StringDecoder.decode("");
    public static final String encryptedConfigDUpper0 = StringDecoder.decode("");
    /**
     * Each composite joins three parts in order: the build-mode base from selectBase, then two
     * decoded segments. selectBase is called once per field, and all those calls happen inside the
     * same static initialization.
     */
    public static final String compositeS = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeT = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeU = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeV = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeW = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeX = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeY = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeZ = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeAUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeBUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeCUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeDUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeEUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeFUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeGUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeHUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeIUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeJUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeKUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeLUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeMUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeNUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    public static final String compositeOUpper = selectBase() + StringDecoder.decode("") + StringDecoder.decode("");
    // The page addresses under the names their callers use (the hidden values give no pairing; the withdraw page is compositeCUpper)
    public static final String encryptedPageUrl = compositeS;
    public static final String eventPageUrl = compositeT;
    public static final String rankPageUrl = compositeU;
    public static final String rewardPageUrl = compositeV;
    public static final String couponPageUrl = compositeW;
    public static final String withdrawPageUrl = compositeX;
    public static final String invitePageUrl = compositeY;
    public static final String walletPageUrl = compositeZ;
    public static final String settingsPageUrl = compositeAUpper;
    public static final String orderPageUrl = compositeBUpper;
    public static final String homePageUrl = compositeDUpper;
    public static final String taskListUrl = compositeEUpper;
    public static final String gameListUrl = compositeFUpper;
    public static final String signInUrl = compositeGUpper;
    public static final String detailPageUrl = compositeHUpper;
    public static final String progressPageUrl = compositeIUpper;
    public static final String cplGamePageUrl = compositeJUpper;
    public static final String taskPageUrl = compositeKUpper;
    public static final String gamePageUrl = compositeLUpper;
    /**
     * The upper-case names continue the same aliasing, so each refers to the very same String as
     * its composite field.
     */
    public static final String REWARD_DETAIL_URL = compositeMUpper;
    public static final String ACCELERATED_REWARD_DETAIL_URL = compositeNUpper;
    public static final String CASH_BACK_RED_PACKET_URL = compositeOUpper;
    public static final String WITHDRAW_URL = compositeCUpper;

    /**
     * Picks baseDebug when ActivityHelper reports debug mode and baseRelease otherwise. The check
     * runs on every call, but the composite fields keep only the answer given while the class
     * initialized.
     */
    public static String selectBase() {
        if (ActivityHelper.isDebugMode()) {
            return baseDebug;
        } else {
            return baseRelease;
        }
    }

    /**
     * Reads the backend host from a JVM system property on each call, so a property set before the
     * call takes effect. When the property is unset, the fixed loopback default is returned. The
     * result is not cached or combined with the bases above.
     */
    public static String selectHost() {
        return System.getProperty("yhyyb.backend.host", "http://127.0.0.1");
    }

    /**
     * Branches on debug mode per call like selectBase, but it decodes a fresh string each time
     * instead of reusing a stored field.
     */
    public static String selectAlternateBase() {
        if (ActivityHelper.isDebugMode()) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }
}
