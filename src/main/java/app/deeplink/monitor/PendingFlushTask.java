/*
 * Replays entries queued by MonitorReporter, resending each still-pending one and removing every
 * visited entry from the shared list.
 */
package app.deeplink.monitor;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PendingFlushTask implements Runnable {
    public final CopyOnWriteArrayList pendingEntries;

    public PendingFlushTask(CopyOnWriteArrayList list) {
        this.pendingEntries = list;
    }

    @Override
    public void run() {
        CopyOnWriteArrayList entries = this.pendingEntries;
        // Iterates a snapshot, so removing inside the loop throws nothing, and entries added
        // meanwhile stay queued.
        for (Object item : entries) {
            MonitorEntry entry = (MonitorEntry) item;
            if (entry != null && entry.pending) {
                MonitorReporter.reportStatus(entry.service, entry.status, entry.category, entry.metrics);
                entry.pending = false;
            }
            this.pendingEntries.remove(item);
        }
    }
}
