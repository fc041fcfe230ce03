/*
 * Runnable whose run method does nothing when executed.
 */
package app.deeplink2;

public class DeepLinkTask implements Runnable {

    @Override
    public void run() {
    }
}
