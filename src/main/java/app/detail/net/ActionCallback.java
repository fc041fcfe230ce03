/*
 * Receives either the item id of an action that succeeded, or a bare failure.
 */
package app.detail.net;

public interface ActionCallback {
    void onSuccess(long itemId);
    void onFailure();
}
