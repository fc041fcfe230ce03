/*
 * Callbacks for the comment dialog opening, closing and ban changes.
 */
package app.comment.dialog;

public interface DialogStateListener {
    void onOpen();

    void onClose();

    void onEnableChanged(boolean banned);
}
