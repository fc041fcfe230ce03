/*
 * Immutable holder for one integer result code, passed to ResultCallback.onResult.
 */
package account.base;

public class ErrorCode {
    public final int code;

    public ErrorCode(int code) {
        this.code = code;
    }
}
