/*
 * Default fallback in EncoderConfig, rejecting any value without an encoder by throwing
 * EncodeException.
 */
package app.encoder;

import encoding.EncodeException;
import encoding.TypeEncoder;

public final class UnsupportedTypeEncoder implements TypeEncoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException instead, and a class without a canonical name,
        // such as an anonymous one, prints as null.
        throw new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
