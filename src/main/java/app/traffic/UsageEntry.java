package app.traffic;

/**
 * One tracked key of UsageCache: how often it was hit and when it was last touched.
 */
public class UsageEntry {
    public final String key;
    public final long startTime;
    public final String value;
    public int hitCount = 1;
    public long lastAccessTime;

    public UsageEntry(String key, long startTime, String value) {
        this.key = key;
        this.startTime = startTime;
        this.value = value;
        this.lastAccessTime = System.currentTimeMillis();
    }
}
