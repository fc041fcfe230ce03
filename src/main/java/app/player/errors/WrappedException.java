/*
 * Unchecked exception that carries any Throwable as its cause, so it can propagate without a
 * throws clause.
 */
package app.player.errors;

public class WrappedException extends RuntimeException{

    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
