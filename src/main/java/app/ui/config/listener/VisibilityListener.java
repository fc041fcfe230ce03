/*
 * Callback contract with separate no-argument hooks called on hiding and on showing.
 */
package app.ui.config.listener;

public interface VisibilityListener {
    void onHide();

    void onShow();
}
