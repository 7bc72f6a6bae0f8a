/*
 * Stateless scalar encoder that writes a Boolean through a ScalarEncoderContext, registered by
 * EncoderConfig for Boolean.
 */
package app.encoder;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ScalarEncoder {

    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        ScalarEncoderContext context = (ScalarEncoderContext) writer;
        // Both casts throw ClassCastException if the writer or value has another type.
        context.writeBoolean((Boolean) value);
    }
}
