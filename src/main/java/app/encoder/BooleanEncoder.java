package app.encoder;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ScalarEncoder {

    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Boolean bool = (Boolean) obj;
        ScalarEncoderContext context = (ScalarEncoderContext) obj2;
        EncoderConfig.DateEncoder dateEncoder = EncoderConfig.DATE_ENCODER;
        // Writes the value as a JSON boolean. EncoderConfig registers this encoder for
        // Boolean.class.
        context.writeBoolean(bool);
    }
}
