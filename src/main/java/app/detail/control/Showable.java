/*
 * Minimal contract for UI that can be shown and dismissed.
 */
package app.detail.control;

public interface Showable {
    void show();
    void dismiss();
}
