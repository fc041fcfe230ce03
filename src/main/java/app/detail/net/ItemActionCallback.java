/*
 * Receives the group id of an item action that succeeded, or the exception that made it fail.
 */
package app.detail.net;

public interface ItemActionCallback {
    void onSuccess(Long id);
    void onFailure(Exception e);
}
