/*
 * Completion callback that passes nothing back to the caller.
 */
package app.common.json;

public interface SimpleCallback {
    void onComplete();
}
