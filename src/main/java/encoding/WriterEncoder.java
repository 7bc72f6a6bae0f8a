/*
 * Writes any object to a character Writer; output failures surface as IOException.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface WriterEncoder {
    void encode(Object data, Writer writer) throws IOException;
}
