/*
 * Stores test settings as JVM system properties. Some values are AES-CBC encrypted under the fixed
 * KEY and IV and written as lowercase hex.
 */
package com.galbevia.software.update;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hands the native-lib stand-in its settings (Java system properties named after Constant's
 * getters). Call before Constant is first used in the test's sandbox. Values that LetsStartActivity
 * decrypts are encrypted here under the test's own key and IV.
 */
public final class TestSettings {
    public static final String KEY = "0123456789abcdef";
    public static final String IV = "fedcba9876543210";

    private TestSettings() {
    }

    /** Plain settings: the ad config base URL and the server settings base URL. */
    public static void plain(String adsUrl, String keyId) {
        System.setProperty("adsUrl", adsUrl);
        System.setProperty("keyID", keyId);
        // The key and IV are stored as well, under appkey and ivkey, so the side that decrypts
        // uses the same pair that encrypt does.
        System.setProperty("appkey", KEY);
        System.setProperty("ivkey", IV);
    }

    /** Encrypted settings, e.g. encrypted("s1url", "http://127.0.0.1:1234/"). */
    public static void encrypted(String getter, String value) {
        System.setProperty(getter, encrypt(value));
    }

    public static String encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // KEY and IV are 16 ASCII characters each, giving a 128-bit AES key and the 16-byte IV
            // that CBC needs. getBytes uses the platform charset.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(value.getBytes())) {
                // Each byte becomes two hex digits. For example, an 11-byte value is padded by
                // PKCS5 to 16 bytes and comes out as 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
