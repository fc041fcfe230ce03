/*
 * Receives one connectivity result, as PingTask delivers when it finishes.
 */
package app.device;

public interface NetworkCallback {
    void onComplete(boolean isConnected);
}
