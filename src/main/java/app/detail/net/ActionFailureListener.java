/*
 * Notified with the exception when an action request fails.
 */
package app.detail.net;

public interface ActionFailureListener {
    void onActionFailed(Exception e);
}
