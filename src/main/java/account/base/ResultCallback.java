/*
 * Callback that receives an operation's result as an ErrorCode holder.
 */
package account.base;

public interface ResultCallback {
    void onResult(ErrorCode result);
}
