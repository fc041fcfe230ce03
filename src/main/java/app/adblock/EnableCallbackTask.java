/*
 * Runnable that passes the manager's current readiness to its one-shot enable callback.
 */
package app.adblock;

public class EnableCallbackTask implements Runnable {
    public final AdblockManager manager;

    public EnableCallbackTask(AdblockManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runEnableCallback(manager.isReady());
    }
}
