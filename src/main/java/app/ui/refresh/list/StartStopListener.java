/*
 * Callback pair with no-argument start and stop notifications.
 */
package app.ui.refresh.list;

public interface StartStopListener {
    void onStart();

    void onStop();
}
