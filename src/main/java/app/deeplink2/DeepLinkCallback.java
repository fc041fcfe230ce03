/*
 * Callback with a single no-argument result notification.
 */
package app.deeplink2;

public interface DeepLinkCallback {
    void onResult();
}
