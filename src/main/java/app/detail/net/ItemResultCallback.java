/*
 * Receives the group id once a record request finishes, or the exception that ended it.
 */
package app.detail.net;

public interface ItemResultCallback {
    void onSuccess(long groupId);
    void onFailure(Exception e);
}
