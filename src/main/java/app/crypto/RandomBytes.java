/*
 * Fills a new array of the requested length from one shared SecureRandom; a size of zero yields an
 * empty array.
 */
package app.crypto;

import java.security.SecureRandom;

public final class RandomBytes {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generate(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
