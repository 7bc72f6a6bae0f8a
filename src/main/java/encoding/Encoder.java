/*
 * Base contract that ScalarEncoder and TypeEncoder specialize by fixing the context type.
 */
package encoding;

import java.io.IOException;

/**
 * Writes a value through a context. Both parameters are type variables, so the method erases to
 * encode(Object, Object).
 */
public interface Encoder<T, C> {
    void encode(T value, C context) throws IOException;
}
