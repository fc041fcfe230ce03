/*
 * Unchecked exception with a message and an optional cause.
 */
package codec.data;

public class CodecException extends RuntimeException {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
