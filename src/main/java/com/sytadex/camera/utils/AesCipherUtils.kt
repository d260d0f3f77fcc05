package com.sytadex.camera.utils

import android.util.Base64
import com.sytadex.camera.AppBuildConfig
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The shared login payload's format: Base64 of AES/ECB/PKCS5Padding ciphertext under the key
 * AppBuildConfig.clipboardAesKey, which whoever makes the payload shares.
 */
object AesCipherUtils {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /** Returns the plain text, or null when the payload is not valid for the key. */
    fun decrypt(content: String): String? = try {
        // A new Cipher for each call, since a Cipher instance keeps state between calls.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The key string's bytes must be 16, 24 or 32 long, or init throws and null is returned.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AppBuildConfig.clipboardAesKey.toByteArray(), "AES"))
        String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}
