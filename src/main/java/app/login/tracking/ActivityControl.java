/*
 * Contract for hosts that react to back navigation and to close requests.
 */
package app.login.tracking;

public interface ActivityControl {
    void onBack();

    void onCloseRequested();
}
