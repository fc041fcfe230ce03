/*
 * One status report queued until monitoring is initialized; pending is cleared once
 * PendingFlushTask sends it.
 */
package app.deeplink.monitor;

import org.json.JSONObject;

public class MonitorEntry {
    public String service;
    public int status;
    /**
     * Receives the duration object passed to reportStatus.
     */
    public JSONObject category;
    /**
     * Receives the extra object passed to reportStatus.
     */
    public JSONObject metrics;
    public boolean pending;

    public MonitorEntry() {
    }

    public MonitorEntry(String service, int status, JSONObject category, JSONObject metrics, boolean pending) {
        this.service = service;
        this.status = status;
        this.category = category;
        this.metrics = metrics;
        this.pending = pending;
    }
}
