/*
 * Holds one log record: its payload bytes, its channel key, and its stored row id and retry
 * bookkeeping.
 */
package app.logqueue;

public class LogEntry {
    public long rowId;
    public int retryCount;
    public long lastRetryTime;
    public byte[] payload;
    public String channel;

    public LogEntry() {
    }

    public LogEntry(String channel, byte[] payload) {
        this.channel = channel;
        this.payload = payload;
    }
}
