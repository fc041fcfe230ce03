/*
 * Timeout task for an AuthRequest. Under the request's lock it reports code 10000 once, detaches
 * the reporter and shuts the timeout executor down. A second run then finds the reporter null and
 * does nothing.
 */
package app.auth.sdk;

public class ShutdownRunnable implements Runnable {
    public final AuthRequest owner;

    public ShutdownRunnable(AuthRequest request) {
        this.owner = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.owner) {
            if (this.owner.reporter != null) {
                this.owner.reporter.reportResult(10000, "", "");
                this.owner.reporter = null;
                try {
                    if (this.owner.timeoutExecutor != null) {
                        this.owner.timeoutExecutor.shutdownNow();
                        this.owner.timeoutExecutor = null;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
