/*
 * Bridge contract: readiness check, host and logging setters, session id getter.
 */
package app.bridge.callback;

public interface BridgeCallback {
    boolean isReady();

    void setHost(String host);
    void setLoggable(boolean loggable);
    String getSessionId();
}
