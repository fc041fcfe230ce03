package app.view;

/** Accumulates the time AsyncImageView spends building image requests, in nanoseconds. */
public final class ImageTimingStats {
    private static final ImageTimingStats INSTANCE = new ImageTimingStats();

    private long count;
    private long totalNanos;

    public static ImageTimingStats getInstance() {
        return INSTANCE;
    }

    public synchronized void addTiming(int nanos) {
        count++;
        totalNanos += nanos;
    }
}
