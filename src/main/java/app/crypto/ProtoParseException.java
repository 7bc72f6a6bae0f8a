/*
 * An IOException that takes its message from the cause and keeps the cause for the stack trace.
 */
package app.crypto;

import java.io.IOException;

/**
 * Thrown when bytes do not parse as the expected message.
 */
public class ProtoParseException extends IOException {
    public ProtoParseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
