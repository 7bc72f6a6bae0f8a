/*
 * Each add returns a context, so field writes chain one after another.
 */
package encoding;

import java.io.IOException;

public interface TypeEncoderContext {
    /**
     * Writes one field of the current object. A null value is skipped when nulls are ignored.
     */
    TypeEncoderContext add(String name, Object value) throws IOException;
}
