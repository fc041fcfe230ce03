/*
 * BridgeCallback that always reports not ready, ignores both setters and returns an empty session
 * id.
 */
package app.bridge.callback;

public class NoOpBridgeCallback implements BridgeCallback {
    @Override public boolean isReady() { return false; }
    @Override public void setHost(String host) { }
    @Override public void setLoggable(boolean loggable) {}

    @Override
    public String getSessionId() {
        return "";
    }

}
