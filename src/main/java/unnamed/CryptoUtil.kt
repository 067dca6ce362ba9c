/*
 * One static call for Java callers, and its result is deterministic.
 */
package unnamed

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Encrypts a request value with the game's data key: AES over the key's MD5, Base64 text out. */
object CryptoUtil {
    @JvmStatic
    fun encrypt(key: String, text: String): String {
        // MD5 always yields 16 bytes, so any key string gives an AES-128 key.
        val keyBytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        // ECB takes no IV, so equal texts under one key encrypt to the same output.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}
