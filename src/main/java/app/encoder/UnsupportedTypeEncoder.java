package app.encoder;

import encoding.EncodeException;
import encoding.TypeEncoder;
import encoding.TypeEncoderContext;

public final class UnsupportedTypeEncoder implements TypeEncoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        TypeEncoderContext context = (TypeEncoderContext) obj2;
        EncoderConfig.DateEncoder dateEncoder = EncoderConfig.DATE_ENCODER;
        // Fallback for any class with no registered encoder: it always throws, naming the class,
        // and writes nothing.
        EncodeException exception = new EncodeException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        throw exception;
    }
}
