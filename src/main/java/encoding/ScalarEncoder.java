package encoding;

/**
 * Writes a value as a single JSON scalar.
 */
public interface ScalarEncoder<T> extends Encoder<T, ScalarEncoderContext> {
}
