package app.encoder;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;

import java.io.IOException;

public final class StringEncoder implements ScalarEncoder {

    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        String str = (String) obj;
        ScalarEncoderContext context = (ScalarEncoderContext) obj2;
        EncoderConfig.DateEncoder dateEncoder = EncoderConfig.DATE_ENCODER;
        // Writes the value as a JSON string. EncoderConfig registers this encoder for
        // String.class.
        context.writeString(str);
    }
}
