/*
 * Runnable that makes one TrafficStatsCollector.recordUsage call when run. key becomes the source,
 * the long field the byte count, and value the detail key.
 */
package app.traffic;

public class TrafficRecordTask implements Runnable {
    public final TrafficStatsCollector collector;
    public final String key;
    public final long timestamp;
    public final String value;

    public TrafficRecordTask(TrafficStatsCollector collector, String key, long timestamp, String value) {
        this.collector = collector;
        this.key = key;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public void run() {
        // The timestamp field fills the bytesUsed parameter of recordUsage.
        collector.recordUsage(key, timestamp, value);
    }
}
