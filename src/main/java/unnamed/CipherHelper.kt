/*
 * Encrypts text with a caller-chosen javax.crypto transformation and returns Base64 without line
 * breaks; one shared instance serves all callers.
 */
package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES encryption of the reports the Luwan games send (Base64 of the cipher text). */
class CipherHelper private constructor() {

    /** [transformation] as javax.crypto names it (AES/CBC/PKCS5Padding when empty); key and iv are cut or padded to 16 bytes. */
    fun encrypt(content: String, transformation: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance(transformation.ifEmpty { DEFAULT_TRANSFORMATION })
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(bytes16(key), "AES"), IvParameterSpec(bytes16(iv)))
        return Base64.encodeToString(cipher.doFinal(content.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * copyOf pads with zero bytes or truncates: "abc" gives 3 bytes then 13 zeros, and a 20-byte
     * string keeps its first 16. The bytes are UTF-8, so a cut can fall inside a character.
     */
    private fun bytes16(s: String): ByteArray = s.toByteArray().copyOf(16)

    companion object {
        private const val DEFAULT_TRANSFORMATION = "AES/CBC/PKCS5Padding"
        // Created on the first getInstance call.
        private val holder by lazy { CipherHelper() }

        @JvmStatic
        fun getInstance(): CipherHelper = holder
    }
}
