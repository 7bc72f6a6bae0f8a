/*
 * The sink a scalar encoder writes its single value into.
 */
package encoding;

import java.io.IOException;

public interface ScalarEncoderContext {
    void writeString(String value) throws IOException;

    void writeBoolean(boolean value) throws IOException;
}
