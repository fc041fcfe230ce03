/*
 * Callback contract with two events: a boolean visibility change and a dismissal.
 */
package app.video.preview;

public interface PreviewControlListener {
    void onVisibilityChanged(boolean visible);

    void onDismiss();
}
