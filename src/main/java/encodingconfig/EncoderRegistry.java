/*
 * Accepts an encoder for T or any supertype of it, and returns a registry so registrations can be
 * chained.
 */
package encodingconfig;

import encoding.TypeEncoder;

public interface EncoderRegistry {
    <T> EncoderRegistry registerEncoder(Class<T> type, TypeEncoder<? super T> encoder);
}
