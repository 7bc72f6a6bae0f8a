package encoding;

/**
 * Writes an object as a JSON object, one field at a time.
 */
public interface TypeEncoder<T> extends Encoder<T, TypeEncoderContext> {
}
