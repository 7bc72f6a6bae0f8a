/*
 * Stateless scalar encoder that writes a String through a ScalarEncoderContext, registered by
 * EncoderConfig for String.
 */
package app.encoder;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ScalarEncoder {

    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        ScalarEncoderContext context = (ScalarEncoderContext) writer;
        // Both casts throw ClassCastException if the writer or value has another type.
        context.writeString((String) value);
    }
}
