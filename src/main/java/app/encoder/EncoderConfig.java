/*
 * Holds the encoder registry that DataEncoder reads: a map of type encoders, a map of scalar
 * encoders, a fallback that throws for unregistered types, and a flag for skipping nulls. Each
 * registration here removes the class from the other map, so a class registered through this class
 * sits in one map only. String, Boolean and Date start as scalar encoders.
 */
package app.encoder;

import androidx.annotation.NonNull;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;
import encoding.TypeEncoder;
import encodingconfig.EncoderRegistry;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EncoderConfig implements EncoderRegistry {

    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    public final Map<Class<?>, TypeEncoder<?>> typeEncoders = new HashMap<>();
    public final Map<Class<?>, ScalarEncoder<?>> valueEncoders = new HashMap<>();
    public TypeEncoder<Object> fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    public EncoderConfig() {
        valueEncoders.put(String.class, StringEncoder.INSTANCE);
        // A no-op on the fresh map, but it keeps the rule that a class lives in one map only.
        typeEncoders.remove(String.class);

        valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        typeEncoders.remove(Boolean.class);

        valueEncoders.put(Date.class, DATE_ENCODER);
        typeEncoders.remove(Date.class);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public EncoderRegistry registerEncoder(@NonNull Class clazz, @NonNull TypeEncoder encoder) {
        typeEncoders.put(clazz, encoder);
        // For example, registering a TypeEncoder for Date drops DATE_ENCODER, so the new encoder
        // takes over Date.
        valueEncoders.remove(clazz);
        // Returns this so registrations can be chained.
        return this;
    }

    public static final class DateEncoder implements ScalarEncoder {

        /**
         * For example, the epoch instant formats as 1970-01-01T00:00:00.000Z; this single
         * formatter is shared by every encode call.
         */
        public static final DateFormat ISO_DATE_FORMAT =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // The pattern writes a literal Z, which is correct only because the zone is fixed to
            // UTC here.
            ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(@NonNull Object data, @NonNull Object rawWriter)
                throws IOException {
            ScalarEncoderContext writer = (ScalarEncoderContext) rawWriter;

            Date date = (Date) data;
            writer.writeString(ISO_DATE_FORMAT.format(date));
        }
    }
}
