package app.comment.stay;

/**
 * Adds up the time between updates: each updateTimestamp adds the time since the previous one.
 */
public class StayCommentGroupTimeHelper {
    public long timestamp;
    private long lastUpdate;

    public void updateTimestamp() {
        long now = System.currentTimeMillis();
        if (lastUpdate > 0L) {
            timestamp += now - lastUpdate;
        }
        lastUpdate = now;
    }
}
