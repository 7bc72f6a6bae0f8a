/*
 * Unchecked, so encoding failures propagate without throws clauses; carries only a message.
 */
package encoding;

public class EncodeException extends RuntimeException {
    public EncodeException(String message) {
        super(message);
    }
}
